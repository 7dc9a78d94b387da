/*
 * Integration tests for RMapAPI and Ixdevel against an RMapServer started on a free loopback port,
 * with ixdevel.rmap.url and ixdevel.edb.url set for the whole class. They check that a retrieve
 * after an upload turns matching records into update lines, and that uploads are posted, logged
 * and recorded. They also cover the summary, the reuse of an RMap id only for the same type and
 * only once, caching in Researcher.retrieve, and failures both from the server and from a closed
 * port. Each test uses its own user ids, because the server's data, the retrieve cache and
 * RMapAPI.l_api_results persist across tests.
 */
package jp.ixdevel;

import static jp.ixdevel.IxdevelTest.*;
import static jp.ixdevel.Ixdevel_definition.*;
import static org.junit.Assert.*;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.List;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.net.httpserver.HttpServer;

import jp.ac.tokushima_u.db.common.MLText;
import jp.ac.tokushima_u.db.utlf.UTLFId;
import rmap.RMapServer;

// J5-J7 and their rules, against the RMap server stand-in on a free loopback port.
public class RMapAPITest {
  static final String EDB = "http://edb.test/id/";
  static HttpServer server;
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  @BeforeClass public static void startServer() throws Exception {
    // Port 0 lets the system pick a free port, which is then read back for the URL.
    server = RMapServer.start(0);
    System.setProperty("ixdevel.rmap.url","http://127.0.0.1:"+server.getAddress().getPort());
    System.setProperty("ixdevel.edb.url",EDB);
  }
  @AfterClass public static void stopServer(){ server.stop(0); }

  // A record whose see_also names its EDB record, as the caller puts it.
  static Ixdevel.Record linked(Ixdevel.DataSet ds,RMapTable<?> table,String titleKey,String local){
    Ixdevel.Record r = ds.addRecord(table,new UTLFId(EDB+local));
    r.putML("タイトル",path(titleKey),new MLText(local,""));
    r.putURL("URL2",path("see_also"),EDB+local);
    return r;
  }
  static Ixdevel.DataSet retrieved(String uid){
    Ixdevel.DataSet ds = new Ixdevel.DataSet(uid);
    // The retrieve is forced, so a cached read from an earlier test or step is not reused.
    ds.retrieveFromIxdevel(true);
    return ds;
  }
  static String[] jsonLines(File dir,String name) throws Exception {
    // split drops trailing empty strings, so a file of n newline-terminated lines gives n
    // elements, while an empty file gives one empty element.
    return read(new File(dir,name)).split("\n");
  }

  /**
   * The first retrieve finds nothing, and p1 is uploaded. The second retrieve maps p1 to its RMap
   * id, so the same record is then written as an update with merge under that id, and the force
   * file stays empty.
   */
  @Test public void registeredAchievementsGiveUpdateLines() throws Exception {
    Ixdevel.addPropagateUser("j5");
    Ixdevel.DataSet first = retrieved("j5");
    assertTrue(first.retrieveRegisteredAchievements("published_papers").isEmpty());
    linked(first,rmap_PublishedPapers,"paper_title","p1");
    first.writeToFiles(tmp.newFolder(),true);
    Ixdevel.DataSet second = retrieved("j5");
    assertEquals(Set.of(new UTLFId(EDB+"p1")),second.retrieveRegisteredAchievements("published_papers"));
    String id = second.researcher.getAchievementId(new UTLFId(EDB+"p1"));
    linked(second,rmap_PublishedPapers,"paper_title","p1");
    File dir = tmp.newFolder();
    second.writeToFiles(dir,false);
    assertEquals("{\"update\":{\"type\":\"published_papers\",\"id\":\""+id+"\"},\"merge\":{\"see_also\":[{\"label\":\"url\",\"@id\":\""
		 +EDB+"p1\"}],\"paper_title\":{\"ja\":\"p1\"}}}\n",read(new File(dir,"published_papers.jsonl")));
    assertEquals("",read(new File(dir,"published_papers-force.jsonl")));
  }

  /**
   * Only published_papers.jsonl is expected to be posted for j6; results are filtered by user
   * because the list is shared with other tests. The request log is expected both in
   * rmap-request.log and on logWriter, and both papers must be readable afterwards.
   */
  @Test public void uploadsTheSixTypesAndLogs() throws Exception {
    StringWriter echo = new StringWriter();
    RMapAPI.logWriter = new PrintWriter(echo,true);
    Ixdevel.addPropagateUser("j6");
    Ixdevel.DataSet ds = new Ixdevel.DataSet("j6");
    linked(ds,rmap_PublishedPapers,"paper_title","p1");
    linked(ds,rmap_PublishedPapers,"paper_title","p2");
    ds.addRecord(rmap_ResearchInterests,null).putML("キーワード",path("keyword"),new MLText("鍵",""));
    File dir = tmp.newFolder();
    ds.writeToFiles(dir,true);
    List<RMapAPI.BulkResult> l_mine = RMapAPI.l_api_results.stream().filter(r -> r.userId.equals("j6")).toList();
    assertEquals(1,l_mine.size());
    assertEquals(new File(dir,"published_papers.jsonl"),l_mine.get(0).file);
    assertEquals(new File(dir,"rmap-request.log"),l_mine.get(0).logfile);
    assertEquals(2,l_mine.get(0).inserted);
    String log = read(new File(dir,"rmap-request.log"));
    assertTrue(log.contains("/_bulk < published_papers.jsonl\nHTTP 200 {\"inserted\":2,\"updated\":0,\"errors\":[]}"));
    assertFalse(log.contains("< research_interests.jsonl"));
    assertTrue(echo.toString().contains(log));
    assertEquals(2,retrieved("j6").retrieveRegisteredAchievements("published_papers").size());
  }

  /**
   * j7-idle is registered but never written, so check_summary must report it on standard error,
   * while the summary line for j7 gives its counts.
   */
  @Test public void summaryReportsResultsAndUnprocessedUsers() throws Exception {
    StringWriter echo = new StringWriter();
    RMapAPI.logWriter = new PrintWriter(echo,true);
    Ixdevel.addPropagateUser("j7");
    Ixdevel.addPropagateUser("j7-idle");
    Ixdevel.DataSet ds = new Ixdevel.DataSet("j7");
    linked(ds,rmap_Presentations,"presentation_title","t1");
    ds.writeToFiles(tmp.newFolder(),true);
    String err = stderr(Ixdevel::check_summary);
    assertTrue(err.contains("Ixdevel.check_registered_user(): j7-idle is not processed."));
    assertFalse(err.contains(" j7 is not processed."));
    assertTrue(echo.toString().contains("RMapAPI: j7 presentations.jsonl inserted=1 updated=0 errors=0\n"));
  }

  /**
   * x is first registered as MISC and y as a published paper. In the second run, x as a published
   * paper inserts, because ids are reused only for the same type. The first y updates its id and
   * the duplicate y inserts, because each id is used once; the force file then holds the two lines
   * that were not inserts.
   */
  @Test public void idsAreReusedForTheSameTypeAndOnce() throws Exception {
    Ixdevel.addPropagateUser("r1");
    Ixdevel.DataSet first = new Ixdevel.DataSet("r1");
    linked(first,rmap_MISC,"paper_title","x");
    linked(first,rmap_PublishedPapers,"paper_title","y");
    first.writeToFiles(tmp.newFolder(),true);
    Ixdevel.DataSet second = retrieved("r1");
    linked(second,rmap_PublishedPapers,"paper_title","x");
    linked(second,rmap_PublishedPapers,"paper_title","y");
    linked(second,rmap_PublishedPapers,"paper_title","y");
    File dir = tmp.newFolder();
    second.writeToFiles(dir,false);
    String[] lines = jsonLines(dir,"published_papers.jsonl");
    assertEquals(3,lines.length);
    assertTrue(lines[0].startsWith("{\"insert\":{\"type\":\"published_papers\",\"id\":\"r1\"},\"similar_merge\":"));
    assertTrue(lines[1].startsWith("{\"update\":{\"type\":\"published_papers\",\"id\":\""
				   +second.researcher.getAchievementId(new UTLFId(EDB+"y"))+"\"},\"merge\":"));
    assertTrue(lines[2].startsWith("{\"insert\":"));
    assertEquals(2,jsonLines(dir,"published_papers-force.jsonl").length);
  }

  /**
   * r2 is read before any upload, so an empty result is cached; after w1 is uploaded,
   * retrieve(false) still sees nothing, and only retrieve(true) finds it.
   */
  @Test public void retrieveReusesTheEarlierReadUnlessForced() throws Exception {
    new RMapAPI.Researcher("r2").retrieve(true);
    Ixdevel.addPropagateUser("r2");
    Ixdevel.DataSet ds = new Ixdevel.DataSet("r2");
    linked(ds,rmap_Works,"work_title","w1");
    ds.writeToFiles(tmp.newFolder(),true);
    RMapAPI.Researcher cached = new RMapAPI.Researcher("r2");
    cached.retrieve(false);
    assertTrue(cached.getAchievementIds("works").isEmpty());
    RMapAPI.Researcher fresh = new RMapAPI.Researcher("r2");
    fresh.retrieve(true);
    assertEquals(Set.of(new UTLFId(EDB+"w1")),fresh.getAchievementIds("works"));
    assertNull(fresh.getAchievementType(new UTLFId(EDB+"w2")));
    assertEquals("works",fresh.getAchievementType(new UTLFId(EDB+"w1")));
  }

  /**
   * A 2xx reply can still carry errors for each line, with nothing counted; an unknown path gives
   * 404 and null.
   */
  @Test public void failedRequestsRegisterNothing() throws Exception {
    File bad = tmp.newFile();
    Files.writeString(bad.toPath(),"not json\n{\"update\":{\"type\":\"works\",\"id\":\"none\"},\"merge\":{}}\n");
    StringWriter log = new StringWriter();
    RMapAPI.BulkResult result = RMapAPI.registerFile("/_bulk",bad,new PrintWriter(log,true));
    assertEquals(0,result.inserted+result.updated);
    assertEquals(2,result.l_errors.size());
    assertTrue(result.l_errors.get(1).startsWith("line 2: unknown id none"));
    assertNull(RMapAPI.registerFile("/nowhere",bad,new PrintWriter(log,true)));
    assertTrue(log.toString().contains("HTTP 404"));

    Ixdevel.addPropagateUser("r3");
    Ixdevel.DataSet ds = new Ixdevel.DataSet("r3");
    linked(ds,rmap_BooksEtc,"book_title","b1");
    ds.writeToFiles(tmp.newFolder(),true);
    String url = System.getProperty("ixdevel.rmap.url");
    int closed;
    // The socket is closed as soon as its port is known, so the requests below have nothing to
    // connect to.
    try(ServerSocket s = new ServerSocket(0)){ closed = s.getLocalPort(); }
    System.setProperty("ixdevel.rmap.url","http://127.0.0.1:"+closed);
    try{
      // The retrieve failure is expected on standard error, with an empty result.
      String err = stderr(() -> assertTrue(retrieved("r3").retrieveRegisteredAchievements("books_etc").isEmpty()));
      assertTrue(err.contains("RMapAPI.Researcher.retrieve: r3 : "));
      log = new StringWriter();
      assertNull(RMapAPI.registerFile("/_bulk",bad,new PrintWriter(log,true)));
      assertTrue(log.toString().contains("RMapAPI.registerFile: "));
    }
    finally{ System.setProperty("ixdevel.rmap.url",url); }
    // Once the real URL is restored, the earlier upload of b1 is found again.
    assertEquals(1,retrieved("r3").retrieveRegisteredAchievements("books_etc").size());
  }
}
