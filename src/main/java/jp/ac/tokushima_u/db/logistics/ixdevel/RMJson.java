package jp.ac.tokushima_u.db.logistics.ixdevel;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonString;
import javax.json.JsonValue;

import jp.ac.tokushima_u.db.common.JSONUtility.JSONArray;
import jp.ac.tokushima_u.db.common.JSONUtility.JSONContext;
import jp.ac.tokushima_u.db.common.JSONUtility.JSONPath;
import jp.ac.tokushima_u.db.common.JSONUtility.JSONValue;
import jp.ac.tokushima_u.db.common.JSONUtility.JSONValueCreator;
import jp.ac.tokushima_u.db.utlf.UTLFId;

import static jp.ac.tokushima_u.db.common.TextUtility.textIsValid;

/**
 * The RMap JSON record model: objects of named nodes, arrays, texts, booleans and choosers, and
 * the options whose codes they take.
 */
public class RMJson
{
	//// Option definition
	public static RM_Option RM_OPT_display
		= new RM_Option(
			new RM_OptionItem("disclosed","公開"),
			new RM_OptionItem("researchers","研究者のみ公開"),
			new RM_OptionItem("closed","非公開")
		);

	public static RM_Option RM_OPT_job_class
		= new RM_Option(
			new RM_OptionItem("","未設定"),
			new RM_OptionItem("professor","教授"),
			new RM_OptionItem("associate_professor","准教授"),
			new RM_OptionItem("lecturer","講師"),
			new RM_OptionItem("assistant_professor","助教"),
			new RM_OptionItem("research_assistant","助手"),
			new RM_OptionItem("researcher","研究員"),
			new RM_OptionItem("others","その他")
		);

	/**
	 * Codes in the order given, each with its label.
	 */
	public static class RM_Option
	{
		/**
		 * Kept in definition order, which is the order the report messages list the codes in. A
		 * repeated code keeps its first position but takes the later label.
		 */
		public Map<String,String> optionValues = new LinkedHashMap<>();

		public RM_Option(RM_OptionItem ... items)
		{
			for (RM_OptionItem item : items) optionValues.put(item.code,item.label);
		}
	}

	public static class RM_OptionItem
	{
		String code;
		String label;

		public RM_OptionItem(String code,String label)
		{
			this.code = code;
			this.label = label;
		}
	}

	/**
	 * Named child nodes in the order they are defined. A node defined with false is read from
	 * retrieved data but not sent.
	 */
	public static class RM_Object
	extends JSONValue
	{
		private Map<String,JSONValue> m_nodes = new LinkedHashMap<>();
		private HashSet<String> s_unsent = new HashSet<>();

		public <T extends JSONValue> T defineNode(String name,JSONValueCreator<T> creator)
		{
			return defineNode(true,name,creator);
		}

		public <T extends JSONValue> T defineNode(boolean send,String name,JSONValueCreator<T> creator)
		{
			// Defining a name again replaces the node in the map but keeps its position; the node
			// returned by the first call is then no longer filled or written.
			T node = creator.createValue();
			m_nodes.put(name,node);
			if (!send) s_unsent.add(name);
			return node;
		}

		public <T extends JSONValue> JSONArray<T> defineArray(String name,JSONValueCreator<T> creator)
		{
			return defineArray(true,name,creator);
		}

		public <T extends JSONValue> JSONArray<T> defineArray(boolean send,String name,JSONValueCreator<T> creator)
		{
			// Each element of the array is made by the given creator.
			return defineNode(send,name,() -> new JSONArray<>(creator));
		}

		private void putNode(String name,JsonValue value,JSONContext ctx,JSONPath path)
		{
			JSONValue node = m_nodes.get(name);
			// An unknown name is reported, not thrown, so the other keys of the same object are
			// still filled.
			if (node==null) ctx.report(name+" is not defined in "+getClass().getSimpleName()+".");
			else node.putValue(value,ctx,path);
		}

		/**
		 * Walks the path by its keys; at its end, a JsonObject fills the children by key. A null
		 * path puts nothing.
		 */
		@Override
		public void putValue(JsonValue value,JSONContext ctx,JSONPath path)
		{
			if (path==null) return;
			// car picks the child and cdr passes on the remaining keys. For example,
			// ("identifiers","no_such") reaches identifiers, which then reports no_such as not
			// defined.
			if (path.depth()>0) putNode(path.car(),value,ctx,path.cdr());
			else if (value instanceof JsonObject)
				for (Map.Entry<String,JsonValue> e : ((JsonObject)value).entrySet()) putNode(e.getKey(),e.getValue(),ctx,path);
			else ctx.report(value+" is not an object for "+getClass().getSimpleName()+".");
		}

		/**
		 * The sent children that give a value; null when none does.
		 */
		@Override
		public JsonValue createJsonValue(JSONContext ctx)
		{
			JsonObjectBuilder builder = Json.createObjectBuilder();
			boolean any = false;
			for (Map.Entry<String,JSONValue> e : m_nodes.entrySet())
			{
				// An unsent node is skipped even when retrieved data filled it.
				if (s_unsent.contains(e.getKey())) continue;
				JsonValue v = e.getValue().createJsonValue(ctx);
				if (v!=null) { builder.add(e.getKey(),v); any = true; }
			}
			// An object with no values gives null rather than {}, so its parent leaves the key out
			// and empty nested objects never appear.
			return any?builder.build():null;
		}
	}

	/**
	 * A record. Record types override the register check and the EDB id.
	 */
	public static class RM_BaseSet
	extends RM_Object
	{
		/**
		 * By default every record passes; a failing check appends its reason to err.
		 */
		public boolean checkForRegister(StringBuilder err) { return true; }

		public UTLFId getUTLFId() { return null; }
	}

	/**
	 * A text, written as a JSON string; null puts as empty, and empty writes nothing.
	 */
	public static class RM_Text
	extends JSONValue
	{
		private String value = "";

		public void put(String value,JSONContext ctx)
		{
			// null is stored as "", so get() never returns null.
			this.value = (value==null?"":value);
		}

		public String get() { return value; }

		public boolean isValid() { return textIsValid(value); }

		@Override
		public void putValue(JsonValue value,JSONContext ctx,JSONPath path)
		{
			// A text has no children, so any key left on the path is reported.
			if (path.depth()>0) ctx.report(path.car()+" is not defined in "+getClass().getSimpleName()+".");
			else if (value instanceof JsonString) put(((JsonString)value).getString(),ctx);
			else put(value==JsonValue.NULL?null:value.toString(),ctx);
		}

		@Override
		public JsonValue createJsonValue(JSONContext ctx)
		{
			return isValid()?Json.createValue(value):null;
		}
	}

	public static class RM_ID extends RM_Text {}

	public static class RM_Date extends RM_Text {}

	public static class RM_Country extends RM_Text {}

	public static class RM_Language extends RM_Text {}

	public static class RM_MText
	extends RM_Object
	{
		public RM_Text en = defineNode("en",RM_Text::new);
		public RM_Text ja = defineNode("ja",RM_Text::new);
	}

	public static class RM_SeeAlso
	extends RM_Object
	{
		public RM_Text label = defineNode("label",RM_Text::new);
		public RM_Text id = defineNode("@id",RM_Text::new);

		public String getId() { return id.get(); }
	}

	/**
	 * One code of its option; the empty code writes nothing.
	 */
	public static class RM_Chooser
	extends RM_Text
	{
		RM_Option option;

		public RM_Chooser(RM_Option option)
		{
			this.option = option;
		}

		@Override
		public void put(String value,JSONContext ctx)
		{
			// An unknown code is reported and the earlier value is kept.
			if (option.optionValues.containsKey(value)) super.put(value,ctx);
			else ctx.report(value+" is not a code of "+option.optionValues.keySet()+".");
		}
	}

	public static class RM_ChooserCreator
	implements JSONValueCreator<RM_Chooser>
	{
		RM_Option option;

		public RM_ChooserCreator(RM_Option option)
		{
			this.option = option;
		}

		@Override
		public RM_Chooser createValue() { return new RM_Chooser(option); }
	}

	/**
	 * "true" and "false" set it; another code of its option leaves it unset. Written as JSON
	 * true or false, and nothing when unset.
	 */
	public static class RM_Boolean
	extends RM_Text
	{
		RM_Option option;

		public RM_Boolean() {}

		public RM_Boolean(RM_Option option)
		{
			this.option = option;
		}

		/**
		 * Only the exact text "true" counts as true.
		 */
		public boolean isTrue() { return get().equals("true"); }

		@Override
		public void put(String value,JSONContext ctx)
		{
			if ("true".equals(value) || "false".equals(value)) super.put(value,ctx);
			else if (option!=null && option.optionValues.containsKey(value)) super.put(null,ctx);
			else ctx.report(value+" is not a boolean"+(option!=null?" of "+option.optionValues.keySet():"")+".");
		}

		@Override
		public JsonValue createJsonValue(JSONContext ctx)
		{
			if (!isValid()) return null;
			return isTrue()?JsonValue.TRUE:JsonValue.FALSE;
		}
	}

	public static class RM_BooleanCreator
	implements JSONValueCreator<RM_Boolean>
	{
		RM_Option option;

		public RM_BooleanCreator(RM_Option option)
		{
			this.option = option;
		}

		@Override
		public RM_Boolean createValue() { return new RM_Boolean(option); }
	}
}
