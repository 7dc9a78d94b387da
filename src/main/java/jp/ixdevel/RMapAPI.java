/*
 * Talks to the RMap bulk API, whose base URL is read from the ixdevel.rmap.url setting on every
 * request. It builds one JSON line per record, made of an insert or update header plus the data,
 * and posts whole files to the API. Each 2xx reply becomes a BulkResult, and Researcher reads back
 * a user's registered records table by table to map EDB ids to RMap achievement ids and types.
 * Callers add results to the shared l_api_results list, and printSummary writes them to logWriter.
 */
package jp.ixdevel;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.json.Json;
import javax.json.JsonObject;
import javax.json.JsonValue;

import jp.ac.tokushima_u.db.common.JSONUtility.JSONContext;
import jp.ac.tokushima_u.db.common.JSONUtility.JSONPath;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_BaseSet;
import jp.ac.tokushima_u.db.utlf.UTLFId;
import jp.ixdevel.Ixdevel_definition.RMapTable;
import jp.ixdevel.Ixdevel_definition.RM_Insert;

import static jp.ac.tokushima_u.db.common.TextUtility.textIsValid;

// RMap サーバの一括登録 API (設定 ixdevel.rmap.url) とのやりとり
public class RMapAPI {
  public static PrintWriter logWriter = new PrintWriter(System.out,true);
  // Several DataSets may finish at once, so the results are kept in a synchronized list.
  public static List<BulkResult> l_api_results = Collections.synchronizedList(new ArrayList<BulkResult>());
  /**
   * One client serves every request, fixed to HTTP/1.1.
   */
  private static HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

  private static HttpResponse<String> send(HttpRequest.Builder request) throws IOException, InterruptedException {
    return client.send(request.build(),HttpResponse.BodyHandlers.ofString());
  }
  // 登録用の1行: ヘッダ(RM_Insert)とデータ。データが空ならnull
  private static CharSequence createRMJsonValue(String op,String type,String id,String dataKey,RM_BaseSet obj,JSONContext ctx){
    // The data is built first, so a record with no values gives null and no header is made;
    // callers then write no line.
    JsonValue data = obj.createJsonValue(ctx);
    if(data==null) return null;
    RM_Insert header = new RM_Insert();
    header.rm_type.put(type,ctx);
    header.rm_id.put(id,ctx);
    // For example, type published_papers, id j3 and data {"paper_title":{"ja":"論文"}} give
    // {"insert":{"type":"published_papers","id":"j3"},"similar_merge":{"paper_title":{"ja":"論文"}}},
    // as the tests expect.
    return Json.createObjectBuilder().add(op,header.createJsonValue(ctx)).add(dataKey,data).build().toString();
  }
  public static CharSequence createRMJsonValueForRegister(String userId,RMapTable<? extends RM_BaseSet> table,String achiId,RM_BaseSet obj,JSONContext ctx){
    // A known RMap achievement id gives an update of that id with merge; otherwise the line
    // inserts under the user id with similar_merge.
    if(textIsValid(achiId)) return createRMJsonValue("update",table.type,achiId,"merge",obj,ctx);
    return createRMJsonValue("insert",table.type,userId,"similar_merge",obj,ctx);
  }
  public static CharSequence createRMJsonValueForForceRegister(String userId,RMapTable<? extends RM_BaseSet> table,RM_BaseSet obj,JSONContext ctx){
    // Force lines always insert under the user id, whatever is already registered.
    return createRMJsonValue("insert",table.type,userId,"force",obj,ctx);
  }
  // An id under the EDB URL prefix (setting ixdevel.edb.url) names an EDB record.
  public static UTLFId id2utlfId(String id){
    String edb = System.getProperty("ixdevel.edb.url");
    return (edb!=null && id!=null && id.startsWith(edb))?new UTLFId(id):null;
  }
  // 登録済み業績: EDB の ID ごとに RMap の業績IDとタイプ
  public static class Researcher {
    /**
     * Holds the last fully successful read for each user and is shared by all instances; the
     * concurrent map allows reads from several threads.
     */
    private static Map<String,Researcher> m_retrieved = new ConcurrentHashMap<>();
    String userId;
    Map<UTLFId,String> m_achiIds = new HashMap<>();
    Map<UTLFId,String> m_achiTypes = new HashMap<>();
    public Researcher(String uid){ userId = uid; }
    public void retrieve(boolean forceUpdate){
      Researcher done = m_retrieved.get(userId);
      // Without force, an earlier read is reused by sharing its maps; the tests show that a record
      // registered after that read stays unseen until a forced retrieve.
      if(!forceUpdate && done!=null){
	m_achiIds = done.m_achiIds;
	m_achiTypes = done.m_achiTypes;
	return;
      }
      // New maps are made so that a forced read never changes maps shared with an instance that
      // reused the earlier read.
      m_achiIds = new HashMap<>();
      m_achiTypes = new HashMap<>();
      try{
	for(RMapTable<? extends RM_BaseSet> table:Ixdevel_definition.l_ixdevel_tables){
	  // Sends one GET per table to base/userId/type; a non-2xx reply for any table ends the whole
	  // read.
	  HttpResponse<String> res = send(HttpRequest.newBuilder(URI.create(System.getProperty("ixdevel.rmap.url")+"/"+userId+"/"+table.type)));
	  if(res.statusCode()/100!=2) throw new IOException(table.type+": HTTP "+res.statusCode());
	  JSONContext ctx = new JSONContext(new PrintWriter(System.err),new String[]{userId,table.type});
	  for(JsonObject item:Json.createReader(new StringReader(res.body())).readObject().getJsonArray("items").getValuesAs(JsonObject.class)){
	    RM_BaseSet record = table.value_creator.createValue();
	    // rm:id is removed before the item is loaded and is then taken straight from the item
	    // below.
	    record.putValue(Json.createObjectBuilder(item).remove("rm:id").build(),ctx,new JSONPath());
	    UTLFId id = record.getUTLFId();
	    // A record without an EDB id cannot be matched to a caller's record, so it is skipped.
	    if(id==null) continue;
	    m_achiIds.put(id,item.getString("rm:id"));
	    m_achiTypes.put(id,table.type);
	  }
	}
	// The read is cached only after every table has succeeded.
	m_retrieved.put(userId,this);
      }
      catch(IOException | InterruptedException ex){
	System.err.println("RMapAPI.Researcher.retrieve: "+userId+" : "+ex);
	// On failure, both maps are emptied so that no partial set of tables is used, and nothing is
	// cached, so the next retrieve(false) reads again.
	m_achiIds.clear();
	m_achiTypes.clear();
      }
    }
    public String getAchievementId(UTLFId id){ return m_achiIds.get(id); }
    public String getAchievementType(UTLFId id){ return m_achiTypes.get(id); }
    public Set<UTLFId> getAchievementIds(String type){
      HashSet<UTLFId> s_ids = new HashSet<>();
      // Scans every entry, so an unknown type gives an empty set.
      for(Map.Entry<UTLFId,String> e:m_achiTypes.entrySet()) if(e.getValue().equals(type)) s_ids.add(e.getKey());
      return s_ids;
    }
  }
  public static class BulkResult {
    public File logfile;
    public String userId;
    File file;
    int inserted;
    int updated;
    List<String> l_errors = new ArrayList<>();
    /**
     * The reply must hold inserted, updated and errors; each error becomes "line N: message".
     */
    BulkResult(File f,JsonObject res){
      file = f;
      inserted = res.getInt("inserted");
      updated = res.getInt("updated");
      for(JsonObject e:res.getJsonArray("errors").getValuesAs(JsonObject.class))
	l_errors.add("line "+e.getInt("line")+": "+e.getString("message"));
    }
  }
  // ファイルの各行を一括登録 API に送る。2xx 以外の応答や通信の失敗は null (理由は log へ)
  public static BulkResult registerFile(String path,File file,PrintWriter log){
    String url = System.getProperty("ixdevel.rmap.url")+path;
    log.println("POST "+url+" < "+file.getName());
    try{
      HttpResponse<String> res = send(HttpRequest.newBuilder(URI.create(url))
				      .header("Content-Type","application/x-ndjson")
				      .POST(HttpRequest.BodyPublishers.ofFile(file.toPath())));
      log.println("HTTP "+res.statusCode()+" "+res.body());
      // A non-2xx reply gives null, and its body is already in the log.
      if(res.statusCode()/100!=2) return null;
      return new BulkResult(file,Json.createReader(new StringReader(res.body())).readObject());
    }
    catch(IOException | InterruptedException ex){
      log.println("RMapAPI.registerFile: "+file.getName()+" : "+ex);
      return null;
    }
  }
  public static void printSummary(){
    // Iterating a synchronized list needs its lock; otherwise results added by other threads
    // during the loop could break the iteration.
    synchronized(l_api_results){
      for(BulkResult r:l_api_results)
	logWriter.println("RMapAPI: "+r.userId+" "+r.file.getName()+" inserted="+r.inserted+" updated="+r.updated
			  +" errors="+r.l_errors.size()+(r.l_errors.isEmpty()?"":" "+r.l_errors));
    }
  }
}
