/*
 * Stand-in for the maker's common library class of the same name, which no registry serves:
 * the context, path, creator and array that this project calls, and the base they share.
 */
package jp.ac.tokushima_u.db.common;

import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;

import javax.json.Json;
import javax.json.JsonArray;
import javax.json.JsonArrayBuilder;
import javax.json.JsonValue;

public class JSONUtility
{
	/**
	 * Where messages go, and the location that they name. Each message is flushed.
	 */
	public static class JSONContext
	{
		private PrintWriter out;
		private String[] location;

		public JSONContext(PrintWriter out,String[] location)
		{
			this.out = out;
			this.location = location;
		}

		public void report(String message)
		{
			out.println((location.length>0?String.join("/",location)+": ":"")+message);
			out.flush();
		}
	}

	/**
	 * A list of key names, walked by car() and cdr().
	 */
	public static class JSONPath
	{
		private String[] keys;

		public JSONPath(String ... keys)
		{
			this.keys = keys;
		}

		public int depth() { return keys.length; }

		public String car() { return keys.length>0?keys[0]:null; }

		public JSONPath cdr() { return new JSONPath(keys.length>0?Arrays.copyOfRange(keys,1,keys.length):keys); }
	}

	public static interface JSONValueCreator<T>
	{
		T createValue();
	}

	/**
	 * A node of a JSON model. put gives the text as a JSON string to putValue.
	 */
	public static abstract class JSONValue
	{
		public abstract JsonValue createJsonValue(JSONContext ctx);

		public abstract void putValue(JsonValue value,JSONContext ctx,JSONPath path);

		public void put(String value,JSONContext ctx,JSONPath path)
		{
			putValue(Json.createValue(value),ctx,path);
		}
	}

	/**
	 * Each value put takes a new element, made by the creator; a JsonArray at the end of the path
	 * takes one element for each of its values.
	 */
	public static class JSONArray<T extends JSONValue>
	extends JSONValue
	implements Iterable<T>
	{
		private JSONValueCreator<T> creator;
		private ArrayList<T> l_values = new ArrayList<>();

		public JSONArray(JSONValueCreator<T> creator)
		{
			this.creator = creator;
		}

		@Override public Iterator<T> iterator() { return l_values.iterator(); }

		@Override public void putValue(JsonValue value,JSONContext ctx,JSONPath path)
		{
			if (path.depth()==0 && value instanceof JsonArray)
			{
				for (JsonValue v : (JsonArray)value) putValue(v,ctx,path);
				return;
			}
			T element = creator.createValue();
			l_values.add(element);
			element.putValue(value,ctx,path);
		}

		/**
		 * The elements that give a value; null when none does.
		 */
		@Override public JsonValue createJsonValue(JSONContext ctx)
		{
			JsonArrayBuilder builder = Json.createArrayBuilder();
			boolean any = false;
			for (T element : l_values)
			{
				JsonValue v = element.createJsonValue(ctx);
				if (v!=null) { builder.add(v); any = true; }
			}
			return any?builder.build():null;
		}
	}
}
