/*
 * Wraps a JSON string in a busiflow XML element for sending. BusiFlowProvider also fills it with
 * received JSON through setPayload, and a() renders whatever payload is set.
 */
package com.lanberix.hualiao.service.myservice;

public final class BusiFlowPacket extends b.c.a.c.d{
	private String jsonContent="";
	
	public BusiFlowPacket(){
		setType(b.c.a.c.e.b);
	}
	
	public final void setPayload(String jsonContent){
		this.jsonContent = jsonContent;
	}
	
    @Override
    public final String a() {
        StringBuilder buf = new StringBuilder();
        buf.append("<busiflow xmlns=\"zhizhiyaya:iq:busiflow\">\n");
        buf.append("\t<jsoncon>").append(escapeXml(jsonContent)).append("</jsoncon>\n");
        buf.append("</busiflow>\n");
        return buf.toString();
    }

    // JsonRequestBuilder already sends quotes as &quot;, so only the other markup characters are
    // escaped here.
    private static String escapeXml(String text) {
        // Example: a&b&quot; becomes a&amp;b&quot;. A null payload returns null, which the append
        // in a() writes as the text null.
        return text == null ? null
                : text.replaceAll("&(?!quot;)", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
