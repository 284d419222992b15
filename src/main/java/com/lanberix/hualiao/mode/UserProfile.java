package com.lanberix.hualiao.mode;

/**
 * The static key strings are public and mutable, so reassigning one changes it for every user of
 * the class.
 */
public final class UserProfile {
	public static String JID_KEY = "jid";
	public static String NICKNAME_KEY = "nickname";
	public static String SIGN_KEY = "sign";
	public static String POINTS_KEY = "points";
	public static String GENDER_KEY = "gender";
	public static String AGE_KEY = "age";
	public static String ZONE_KEY = "zone";
	public static String ONOFF_KEY = "onoff";
	public static String URL_KEY = "url";

	/**
	 * The ints default to 0 and the strings to null until set; no range is checked.
	 */
	private String jid;
	private String nickName;
	private String sign;
	private int points;
	private int gender;
	private int age;
	private int onOff;
	private String zone;
	private String url = null;

	public UserProfile() {

	}

	/**
	 * @return the jId
	 */
	public final String getJid() {
		return jid;
	}

	/**
	 * @param jId
	 *            the jId to set
	 */
	public final void setJid(String jId) {
		this.jid = jId;
	}

	/**
	 * @return the nickName
	 */
	public final String getNickName() {
		return nickName;
	}

	/**
	 * @param nickName
	 *            the nickName to set
	 */
	public final void setNickName(String nickName) {
		this.nickName = nickName;
	}

	/**
	 * @return the sign
	 */
	public final String getSign() {
		return sign;
	}

	/**
	 * @param sign
	 *            the sign to set
	 */
	public final void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * @return the points
	 */
	public final int getPoints() {
		return points;
	}

	/**
	 * @param points
	 *            the points to set
	 */
	public final void setPoints(int points) {
		this.points = points;
	}

	/**
	 * @return the gender
	 */
	public final int getGender() {
		return gender;
	}

	/**
	 * @param gender
	 *            the gender to set
	 */
	public final void setGender(int gender) {
		this.gender = gender;
	}

	/**
	 * @return the age
	 */
	public final int getAge() {
		return age;
	}

	/**
	 * @param age
	 *            the age to set
	 */
	public final void setAge(int age) {
		this.age = age;
	}

	/**
	 * @return the zone
	 */
	public final String getZone() {
		return zone;
	}

	/**
	 * @param zone
	 *            the zone to set
	 */
	public final void setZone(String zone) {
		this.zone = zone;
	}

	/**
	 * @return the onOff
	 */
	public final int getOnOff() {
		return onOff;
	}

	/**
	 * @param oNOFF
	 *            the onOff to set
	 */
	public final void setOnOff(int oNOFF) {
		onOff = oNOFF;
	}

	/**
	 * @return the url
	 */
	public final String getUrl() {
		return url;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public final void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Builds a line such as "jId:x,nickName:y,..." in field order, where unset strings appear as
	 * "null". The label is jId, not the JID_KEY value.
	 */
	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("jId:").append(jid).append(",nickName:").append(nickName)
				.append(",sign:").append(sign).append(",points:").append(points)
				.append(",gender:").append(gender).append(",age:").append(age)
				.append(",zone:").append(zone).append(",onOff:").append(onOff)
				.append(",url:").append(url);
		return sb.toString();
	}
}
