// Stand-in server (imserver): one area's busiflow answers (see BusiFlow for how to add them).
package imserver;

import org.json.JSONException;
import org.json.JSONObject;

interface Answers {
	/** The reply to the request from the account, or null when it is not this area's. */
	JSONObject answer(Account from, JSONObject request) throws JSONException;
}
