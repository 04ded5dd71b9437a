/*
 * Stores strings per key in the private "update_info" preferences; a missing key reads back as an
 * empty string.
 */
package tv.huan.ht.update;

import android.content.Context;
import android.content.SharedPreferences;

public class UpdateSharedPreferences {
	
	private SharedPreferences update_info;

	public UpdateSharedPreferences(Context context) {
		update_info = context.getSharedPreferences("update_info", Context.MODE_PRIVATE);
	}
	
	public String getInfo(String key){
		return update_info.getString(key, "");
	}
	
	public void setInfo(String key, String value){
		// commit writes synchronously before returning.
		update_info.edit().putString(key, value).commit();
	}

}
