package yzhl.com.hzd.patientapp.model.utils;

import com.google.gson.Gson;

/**
 * JSON to object, by field names.
 */
public class JsonUtils {

	private static final Gson GSON = new Gson();

	/**
	 * Parses json into a new clazz. Returns null for null or empty text; malformed text throws
	 * com.google.gson.JsonSyntaxException.
	 */
	public static <T> T parseObject(String json, Class<T> clazz) {
		if (json == null || json.length() == 0) {
			return null;
		}
		return GSON.fromJson(json, clazz);
	}
}
