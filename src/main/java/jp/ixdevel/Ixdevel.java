/*
 * Collects a researcher's achievement records per table definition, writes each table as a fully
 * quoted CSV file and as JSON Lines registration requests, zips them, and for selected users
 * submits the JSONL files to a bulk endpoint. A DataSet owns one DataTable per table name, created
 * on first addRecord; each DataTable owns its Records, and each Record fills a CSV column map and
 * a JSON object side by side. Calling retrieveFromIxdevel before writeToFiles lets createJson
 * match already-registered achievement ids; without it every record is treated as unregistered.
 * Two static user sets, users to propagate and users processed, are compared by check_summary.
 */
package jp.ixdevel;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import jp.ac.tokushima_u.db.common.IOUtility;
import jp.ac.tokushima_u.db.common.JSONUtility;
import jp.ac.tokushima_u.db.common.JSONUtility.JSONContext;
import jp.ac.tokushima_u.db.common.MLText;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_BaseSet;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Object;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Text;
import jp.ac.tokushima_u.db.utlf.UTLFId;
import jp.ixdevel.RMapAPI.BulkResult;
import jp.ixdevel.RMapAPI.Researcher;
import jp.ixdevel.Ixdevel_definition.RMapTable;
import jp.ixdevel.Ixdevel_definition.RMapTableItem;

import static jp.ac.tokushima_u.db.common.IOUtility.CS_UTF8;
import static jp.ac.tokushima_u.db.common.TextUtility.textIsAscii;
import static jp.ac.tokushima_u.db.common.TextUtility.textIsLong;
import static jp.ac.tokushima_u.db.common.TextUtility.textIsValid;
import static jp.ac.tokushima_u.db.common.TextUtility.textToInteger;
import static jp.ixdevel.RMapAPI.createRMJsonValueForForceRegister;
import static jp.ixdevel.RMapAPI.createRMJsonValueForRegister;
import static jp.ixdevel.RMapAPI.l_api_results;
import static jp.ixdevel.RMapAPI.registerFile;
import static jp.ixdevel.Ixdevel_definition.rmap_Awards;
import static jp.ixdevel.Ixdevel_definition.rmap_BooksEtc;
import static jp.ixdevel.Ixdevel_definition.rmap_MISC;
import static jp.ixdevel.Ixdevel_definition.rmap_Presentations;
import static jp.ixdevel.Ixdevel_definition.rmap_PublishedPapers;
import static jp.ixdevel.Ixdevel_definition.rmap_ResearchInterests;
import static jp.ixdevel.Ixdevel_definition.rmap_Works;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;
import org.apache.commons.csv.QuoteMode;


public class Ixdevel {
  /**
   * One data row kept in two forms: csv_value maps column names to text, and json_object is built
   * by the table's value creator and filled through JSON paths.
   */
  static public class Record {
    DataTable	dataTable;
    UTLFId	edbId;
    HashMap<String,CharSequence>	csv_value;
    RM_BaseSet				json_object;

    Record(DataTable dt,UTLFId id){
      dataTable = dt;
      edbId = id;
      csv_value = new HashMap<>();
      json_object = dataTable.table.value_creator.createValue();
    }
    /**
     * Copies the CSV map into a new HashMap but starts a fresh, empty JSON object, so the copy
     * suits CSV-only work such as checkData's key removal without touching the original.
     */
    Record(Record other){
      csv_value = new HashMap<>(other.csv_value);
      dataTable = other.dataTable;
      edbId = other.edbId;
      json_object = dataTable.table.value_creator.createValue();
    }
    /**
     * When both keys are equal only a warning is printed, and the English value overwrites the
     * Japanese one.
     */
    void putCSVBL(String key_ja,String key_en,CharSequence value_ja,CharSequence value_en){
      if(key_ja.equals(key_en))
	System.err.println("Ixdevel.Record: bilingual key is same name ("+key_ja+"="+key_en+")");
      csv_value.put(key_ja,value_ja);
      csv_value.put(key_en,value_en);
    }
    /**
     * Column names get language suffixes, e.g. field "タイトル" fills "タイトル(日本語)" and "タイトル(英語)"; a
     * null text adds nothing.
     */
    void putCSVML(String field,MLText mlt){
      if(mlt==null) return;
      putCSVBL(field+"(日本語)",
	       field+"(英語)",
	       mlt.get(MLText.ML.JA),mlt.get(MLText.ML.EN));
    }
    /**
     * Stores an object with "en" and "ja" members at the path, but only when the text is valid and
     * the path has a valid first element.
     */
    void putJSONML(JSONUtility.JSONPath fields,MLText mlt){
      if(mlt==null || !mlt.isValid()) return;
      if(fields!=null && fields.depth()!=0 && textIsValid(fields.car())){
	JSONContext ctx = new JSONContext(new PrintWriter(System.err),new String[0]);
	RM_Object obj = new RM_Object();
	obj.defineNode("en",RM_Text::new).put(mlt.get(MLText.EN),ctx);
	obj.defineNode("ja",RM_Text::new).put(mlt.get(MLText.JA),ctx);
	json_object.putValue(obj.createJsonValue(ctx),ctx,fields);
      }
    }
    public void putML(String csv_field,JSONUtility.JSONPath json_field,MLText mlt){
      if(textIsValid(csv_field)) putCSVML(csv_field,mlt);
      if(json_field!=null && json_field.depth()>0 && textIsValid(json_field.car()))
	putJSONML(json_field,mlt);
    }
    /**
     * A duplicate key is reported but still overwritten; the previous value is returned.
     */
    CharSequence putCSV(String key,CharSequence value){
      if(csv_value.containsKey(key))
	System.err.println("Ixdevel.Record: "+key+" is already exists ("+value+")");
      return csv_value.put(key,value);
    }
    /**
     * The number goes to both forms as decimal text, e.g. 42 becomes "42".
     */
    public void put(String nm_csv,JSONUtility.JSONPath nm_json,long value){
      putCSV(nm_csv,""+value);
      putJSON(nm_json,""+value);
    }
    public void putURL(String key,JSONUtility.JSONPath json,CharSequence value){
      if(textIsValid(key)) putCSV(key,value);
      if(textIsValid(value)){
	JSONContext ctx = new JSONContext(new PrintWriter(System.err),new String[0]);
	RM_Object obj = new RM_Object();
	obj.defineNode("label",RM_Text::new).put("url",ctx);
	obj.defineNode("@id",RM_Text::new).put(value.toString(),ctx);
	json_object.putValue(obj.createJsonValue(ctx),ctx,json);
      }
    }
    /**
     * A null value is skipped here, while putCSV stores it.
     */
    public void putJSON(JSONUtility.JSONPath path,CharSequence value){
      if(value==null) return;
      json_object.put(value.toString(),new JSONContext(new PrintWriter(System.err),new String[0]),path);
    }
    public void put(String nm_csv,JSONUtility.JSONPath nm_json,CharSequence value){
      putCSV(nm_csv,value);
      putJSON(nm_json,value);
    }
  }
  // DataTableのデータ
  private static Pattern pat_date3 = Pattern.compile("^([1-9][0-9][0-9][0-9])-([01][0-9])-([0-3][0-9])$");
  /**
   * Year-month and bare-year forms; every pattern needs a four-digit year without a leading zero,
   * and checkData does the range checks.
   */
  private static Pattern pat_date2 = Pattern.compile("^([1-9][0-9][0-9][0-9])-([01][0-9])$");
  private static Pattern pat_date1 = Pattern.compile("^([1-9][0-9][0-9][0-9])$");
  public static class DataTable {
    RMapTable<? extends RM_BaseSet>	table;
    String				name;
    String				type;
    DataTable(RMapTable<? extends RM_BaseSet> t){
      table = t;
      name = table.name;
      type = table.type;
    }
    public String getName(){ return name; }
    /**
     * Shares the table definition but starts with an empty record list.
     */
    public DataTable duplicate(){
      return new DataTable(table);
    }
    // DataTableにデータ行を追加する
    private ArrayList<Record> l_records = new ArrayList<Record>();
    public Record createRecord(UTLFId edbId){ return new Record(this,edbId); }
    public boolean add(Record record){ return l_records.add(record); }
    /**
     * Writes type.csv, type.jsonl and type-force.jsonl into dir; the research-interests table gets
     * no force file.
     */
    public void writeToFile(String userId,Researcher researcher,File dir,PrintWriter log) throws IOException {
      IOUtility.bufferToFile(new File(dir,type+".csv"),CS_UTF8,
			     createCSV(userId));
      IOUtility.bufferToFile(new File(dir,type+".jsonl"),CS_UTF8,
			     createJson(userId,researcher,false,dir+":"+type,log));
      if(!type.equals(rmap_ResearchInterests.type))
	IOUtility.bufferToFile(new File(dir,type+"-force.jsonl"),CS_UTF8,
			       createJson(userId,researcher,true,dir+":"+type,log));
    }
    // データの入力チェック
    private boolean checkData(Record record){
      // Works on a copy so the known-column removal below leaves the stored record unchanged.
      record = new Record(record);
      for(RMapTableItem item:table.items){
	CharSequence	value = record.csv_value.get(item.name);
	// An empty value is reported only when the item does not accept empties; an accepted empty
	// skips every type and option check.
	if(!textIsValid(value) && !item.acceptEmpty) System.err.println("Ixdevel.DataTable.checkData: "+name+"."+item.name+" :  is EMPTY.");
	else if(!textIsValid(value)) ;
	else {
	  switch(item.type){
	  case NUMERIC: if(!textIsLong(value)) System.err.println("Ixdevel.DataTable.checkData: "+name+"."+item.name+" : "+value+" is not NUMERIC."); break;
	  case ASCII  : if(!textIsAscii(value)) System.err.println("Ixdevel.DataTable.checkData: "+name+"."+item.name+" : "+value+" is not ASCII."); break;
	  case DATE:
	    { boolean valid = false;
	      // The value is a valid date if any one pattern passes; "continue" only rejects the
	      // current pattern, e.g. "2020-13" matches year-month but fails the month range, so it is
	      // reported.
	      for(Pattern p:new Pattern[]{pat_date3,pat_date2,pat_date1}){
		Matcher m = p.matcher(value);
		if(m.matches()){
		  int groups = m.groupCount();
		  if(groups>=1){
		    int year = textToInteger(m.group(1));
		    // Years before 1900 fail, so "1899-05" is rejected.
		    if(year<1900) continue;
		  }
		  if(groups>=2){
		    int month = textToInteger(m.group(2));
		    if(month<1 || month>12) continue;
		  }
		  if(groups>=3){
		    int day = textToInteger(m.group(3));
		    // The day must exist in its month: 2021-02-29 fails, 2020-02-29 passes.
		    if(day<1 || day>YearMonth.of(textToInteger(m.group(1)),textToInteger(m.group(2))).lengthOfMonth()) continue;
		  }
		  valid = true;
		}
	      }
	      if(!valid){
		System.err.println("Ixdevel.DataTable.checkData: "+name+"."+item.name+" : "+value+" is not DATE.");
	      }
	      break;
	    }
	  default: break;
	  }
	  // Items with an option list also require the value to be one of its keys.
	  if(item.option!=null){
	    if(!item.option.optionValues.containsKey(value.toString())){
	      System.err.println("Ixdevel.DataTable.checkData: "+name+"."+item.name+" : "+value+" is not in SelectValues.");
	    }
	  }
	}
      }
      // Whatever remains after removing every defined column was never part of the table and is
      // reported as unknown.
      for(RMapTableItem item:table.items)
	record.csv_value.remove(item.name);
      for(String key:record.csv_value.keySet())
	System.err.println("DataTable.checkData: Unknown item : "+key+"="+record.csv_value.get(key));
      // Problems are only printed; the result is true on every path, so createCSV never drops a
      // record.
      return true;
    }
    // CSV形式でデータファイルを作成する
    public CharSequence createCSV(String userId){
      StringBuilder sb = new StringBuilder();
      // A byte-order mark and the table type come first, ahead of the CSV header row.
      sb.append("\uFEFF").append(type).append("\n");
      try(CSVPrinter writer = new CSVPrinter(sb,CSVFormat.DEFAULT.withQuoteMode(QuoteMode.ALL).withRecordSeparator('\n'))){
	// ヘッダを追加
	{ ArrayList<String> header = new ArrayList<String>();
	  for(RMapTableItem item:table.items) header.add(item.name);
	  writer.printRecord(header);
	}
	// Columns follow table.items order, matching the header row.
	for(Record record:l_records){
	  if(!checkData(record)) continue;
	  ArrayList<CharSequence> values = new ArrayList<>();
	  for(RMapTableItem item:table.items){
	    CharSequence value = record.csv_value.get(item.name);
	    // Missing or empty values are written as the literal text null.
	    if(!textIsValid(value)) value = "null";
	    values.add(value);
	  }
	  writer.printRecord(values);
	}
      }
      catch(IOException ex){ System.err.println(ex); }
      return sb;
    }
    // JSON形式でデータファイルを作成する
    public CharSequence createJson(String userId,Researcher researcher,boolean force,String comment,PrintWriter log){
      StringWriter writer = new StringWriter();
      PrintWriter pr = new PrintWriter(writer);
      JSONContext ctx = new JSONContext(new PrintWriter(System.err),new String[]{type});
      HashSet<String> s_achiIds = new HashSet<>();
      for(Record r:l_records){
	StringBuilder err = new StringBuilder();
	// Records that fail the registration check are left out of both JSONL files and logged with
	// their local id.
	if(!r.json_object.checkForRegister(err)){
	  if(log!=null) log.println((r.edbId!=null?r.edbId.getLocalPart():"")+" is rejected. (Reason: "+err+")");
	  continue;
	}
	// 業績IDの登録状況を調べ、同じタイプのレコード同士のみ対応をとる。
	String achiId = (researcher!=null?researcher.getAchievementId(r.edbId):null);
	// A registered id is kept only if its stored type equals this table's type.
	if(textIsValid(achiId)) if(!type.equals(researcher.getAchievementType(r.edbId)))
	  achiId = null;
	// An id already used by an earlier record in this table is dropped, so each achievement id
	// pairs with at most one record, e.g. a second record with the same id is then treated as
	// unregistered.
	if(textIsValid(achiId) && s_achiIds.contains(achiId)) achiId = null;
	if(textIsValid(achiId)) s_achiIds.add(achiId);
	// 強制登録では、登録済みのものは対象外とする
	if(force){
	  if(!textIsValid(achiId)){
	    CharSequence json = createRMJsonValueForForceRegister(userId,table,r.json_object,ctx);
	    if(textIsValid(json)) pr.println(json);
	    else System.err.println(comment+" is empty.");
	  }
	}
	else{
	  CharSequence json = createRMJsonValueForRegister(userId,table,achiId,r.json_object,ctx);
	  if(textIsValid(json)) pr.println(json);
	  else System.err.println(comment+" is empty.");
	}
      }
      return writer.getBuffer();
    }
  }
  private static void makeZipFile(File zip,List<File> files){
    try(ZipOutputStream zos = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zip)))){
      for(File file:files){
	// Entries are named by file name alone, and each file is read whole into memory before
	// writing.
	zos.putNextEntry(new ZipEntry(file.getName()));
	byte[] b = IOUtility.fileToByteArray(file);
	zos.write(b,0,b.length);
      }
    }
    catch(IOException ex){
      ex.printStackTrace(System.err);
    }
  }
  public static class DataSet {
    String userId = "";
    public DataSet(String uid){ userId = uid; }
    public Researcher researcher = null;
    public void retrieveFromIxdevel(boolean forceUpdate){
      researcher = new Researcher(userId);
      // A forced refresh is honoured only for users added through addPropagateUser.
      researcher.retrieve(forceUpdate && s_rmap_userIds_regist.contains(userId));
    }
    public Set<UTLFId> retrieveRegisteredAchievements(String type){
      // Before retrieveFromIxdevel has been called, this returns an empty set instead of
      // failing.
      if(researcher==null) return new HashSet<UTLFId>();
      return researcher.getAchievementIds(type);
    }
    Map<String,DataTable> m_tables = new HashMap<>();
    /**
     * Tables are keyed by name, while output files are named by type.
     */
    public Record addRecord(RMapTable<? extends RM_BaseSet> table,UTLFId edbId){
      DataTable t = m_tables.get(table.name);
      if(t==null) m_tables.put(table.name,t=new DataTable(table));
      Record	record = t.createRecord(edbId);
      t.add(record);
      return record;
    }
    public void writeToFiles(File dir,boolean doRegist) throws IOException {
      File logfile = new File(dir,"rmap-request.log");
      StringWriter sw = new StringWriter();
      // Log lines go to an in-memory buffer; it is written to file and echoed only after every
      // table is processed.
      try(PrintWriter pw = new PrintWriter(sw)){
	for(DataTable dt:m_tables.values()){
	  pw.println("=== Generating ("+dt.type+") ===");
	  dt.writeToFile(userId,researcher,dir,pw);
	}
	// Only the CSV and normal JSONL files are zipped; the force files stay out of both archives.
	ArrayList<File> l_csv_files = new ArrayList<>();
	for(DataTable dt:m_tables.values()) l_csv_files.add(new File(dir,dt.type+".csv"));
	makeZipFile(new File(dir,"ixdevel-upload.zip"),l_csv_files);
	ArrayList<File> l_jsonl_files = new ArrayList<>();
	for(DataTable dt:m_tables.values()) l_jsonl_files.add(new File(dir,dt.type+".jsonl"));
	makeZipFile(new File(dir,"ixdevel-jsonl-upload.zip"),l_jsonl_files);
	// Submission needs a valid user id, doRegist, and membership in the propagate set.
	if(textIsValid(userId) && doRegist && s_rmap_userIds_regist.contains(userId)){
	  boolean onlyCheck = !s_rmap_userIds_regist.contains(userId);
	  for(DataTable dt:m_tables.values()){
	    // Tables without records and tables of any type other than the six listed are not
	    // submitted.
	    if(dt.l_records.size()<=0) continue;
	    if(!dt.type.equals(rmap_PublishedPapers.type)
	       && !dt.type.equals(rmap_MISC.type)
	       && !dt.type.equals(rmap_Presentations.type)
	       && !dt.type.equals(rmap_BooksEtc.type)
	       && !dt.type.equals(rmap_Works.type)
	       && !dt.type.equals(rmap_Awards.type)
	       ) continue;
	    File file = new File(dir,dt.type+".jsonl");
	    // Each result is added to the shared result list with this log file and user attached.
	    BulkResult result = registerFile(onlyCheck?"/_bulk?check=1":"/_bulk",file,pw);
	    if(result!=null){
	      l_api_results.add(result);
	      result.logfile = logfile;
	      result.userId = userId;
	    }
	  }
	  // Marks the user as processed, which check_summary compares against the propagate set.
	  s_rmap_userIds_registered.add(userId);
	}
      }
      CharSequence cseq = sw.getBuffer();
      // The log file is written only when registration was requested, and the console echo only
      // for propagate users with a non-empty log.
      if(doRegist) IOUtility.bufferToFile(logfile,CS_UTF8,cseq);
      if(textIsValid(userId) && s_rmap_userIds_regist.contains(userId) && textIsValid(cseq)) RMapAPI.logWriter.println(cseq);
    }
  }
  /**
   * Synchronized, unlike the propagate set below, since several DataSets may add to it.
   */
  private static Set<String> s_rmap_userIds_registered = Collections.synchronizedSet(new HashSet<String>());
  private static HashSet<String> s_rmap_userIds_regist = new HashSet<String>();
  public static void addPropagateUser(String uid){ s_rmap_userIds_regist.add(uid); }
  public static boolean toBePropagatedUser(String uid){ return s_rmap_userIds_regist.contains(uid); }
  /**
   * Reports every propagate user never marked processed by writeToFiles, then prints the API
   * summary.
   */
  public static void check_summary(){
    for(String uid:s_rmap_userIds_regist) if(!s_rmap_userIds_registered.contains(uid)) 
      System.err.println("Ixdevel.check_registered_user(): "+uid+" is not processed.");
    RMapAPI.printSummary();
  }
}
