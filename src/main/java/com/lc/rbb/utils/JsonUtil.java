/*
 * Wraps Gson and org.json to convert between JSON text, maps, beans and lists, and also
 * pretty-prints JSON and looks up single fields. Most parse helpers use the shared static gson and
 * return null instead of throwing; parseJsonToList and jsonFormatter(String) let parse errors
 * propagate.
 */
package com.lc.rbb.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 
 * 实体类和Json字符串之间的转换类 (只能用在当前变量和实体字段名称相同的场合，否则不可用)
 * 
 */
public class JsonUtil {

	/**
	 * Shared default Gson used by the static conversion methods; the two formatter methods build
	 * their own instances.
	 */
	public static Gson gson = new Gson();

	public JsonUtil() {
	}

	/**
     * 把Map转换成json字符串
     * 
     * @param params
     * @return
     */
    public static String parseMapToJson(Map<?, ?> params) {
        String jsonString = null;
        try {
            // Any serialization failure is swallowed and null is returned.
            jsonString = gson.toJson(params);
        } catch (Exception e) {
        }
        return jsonString;
    }

    /**
     * 把json字符串转实体类-勿混淆
     * 
     * @param jsonStr
     * @param object
     * @return
     */
    public static <T> T parseJsonToBean(String jsonStr, Class<T> object) {
        T o = null;
        try {
            // Malformed JSON or a type mismatch yields null rather than an exception, and Gson
            // also returns null for empty input.
            o = gson.fromJson(jsonStr, object);
        } catch (Exception e) {
        }
        return o;
    }

    /**
     * 把json字符串转HashMap对象
     * 
     * @param jsonStr
     * @return
     */
    public static HashMap<String, Object> parseJsonToMap(String jsonStr) {
        HashMap<String, Object> hashMap = null;
        Type new_type = new TypeToken<HashMap<String, Object>>() {
        }.getType();

        try {
            // With Object values, Gson reads JSON numbers as Double: {"a":1} gives a map where a
            // is 1.0.
            hashMap = gson.fromJson(jsonStr, new_type);
        } catch (Exception e) {
        }
        return hashMap;
    }
    
    /**
     * 把json字符串转List对象
     * 
     * @param jsonStr
     * @return
     */
    public static List<?> parseJsonToList(String jsonStr, Type type) {
    	
    	// type must describe the whole list, for example one built with a TypeToken; unlike the
    	// other parse helpers, syntax errors are not caught here.
    	List<?> result = gson.fromJson(jsonStr, type);
    	return result;
    }

    /**
     * 取json字符串中的某个字段的值
     * 
     * @param jsonStr
     * @param field
     * @return
     */
    public static String getFieldValue(String jsonStr, String field) {

        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
       // The substring test matches the field text anywhere, even inside values; when the text is
       // absent the result is "" rather than null.
       if(!jsonStr.contains(field)){
           return "";
       }
        JSONObject jsonObject;
        String returnValue = null;
        try {
            jsonObject = new JSONObject(jsonStr);
            // getString converts non-string values to text, so a number 5 becomes "5"; a missing
            // key or input that is not a JSON object throws and leaves null.
            returnValue = jsonObject.getString(field);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return returnValue;

    }
    
    /**
     * json 格式化字符串
     * @param uglyJSONString
     * @return
     */
    public static String jsonFormatter(String uglyJSONString){
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(uglyJSONString);
        String prettyJsonString = gson.toJson(je);
        return prettyJsonString;
    }

    //格式化
    public static JsonArray jsonFormatter(List<Object> list){
        Gson gson = new Gson();
        Type type = new TypeToken<List<Object>>() {}.getType();
        // toJsonTree turns a list into an array element, so getAsJsonArray succeeds for a list
        // argument.
        JsonElement jsonElement = gson.toJsonTree(list, type);
        JsonArray jsonArray = jsonElement.getAsJsonArray();

        return jsonArray;
    }
}
