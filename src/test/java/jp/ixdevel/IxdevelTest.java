/*
 * Unit tests for building, checking and writing Ixdevel records and for the record types of
 * Ixdevel_definition. They cover the CSV cells and JSON that a Record collects, per-table CSV and
 * JSON Lines files, the zip bundles, value checks reported on standard error, the title rule for
 * registering, name pairing, boolean and chooser codes, and nodes that are read but not sent. The
 * static helpers capture standard error, build paths and JSON, and read files; RMapAPITest reuses
 * them through a static import.
 */
package jp.ixdevel;

import static jp.ixdevel.Ixdevel_definition.*;
import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.json.Json;
import javax.json.JsonValue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jp.ac.tokushima_u.db.common.JSONUtility.JSONContext;
import jp.ac.tokushima_u.db.common.JSONUtility.JSONPath;
import jp.ac.tokushima_u.db.common.MLText;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_BaseSet;
import jp.ac.tokushima_u.db.utlf.UTLFId;

public class IxdevelTest {
  @Rule public TemporaryFolder tmp = new TemporaryFolder();

  interface Body { void run() throws Exception; }
  // What the body prints on standard error.
  static String stderr(Body body) throws Exception {
    PrintStream old = System.err;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    System.setErr(new PrintStream(out,true,"UTF-8"));
    try{ body.run(); }
    finally{ System.setErr(old); }
    return out.toString("UTF-8");
  }
  static JSONPath path(String... keys){ return new JSONPath(keys); }
  /**
   * The writer wraps whatever System.err is at the time of the call, so a context made inside a
   * stderr() body reports into that body's buffer.
   */
  static JSONContext ctx(){ return new JSONContext(new PrintWriter(System.err),new String[0]); }
  static JsonValue json(String text){ return Json.createReader(new StringReader(text)).readValue(); }
  static String read(File file) throws Exception { return new String(Files.readAllBytes(file.toPath()),StandardCharsets.UTF_8); }
  static List<String> zipEntries(File zip) throws Exception {
    List<String> l_names = new ArrayList<>();
    try(ZipFile z = new ZipFile(zip)){ for(ZipEntry e:java.util.Collections.list(z.entries())) l_names.add(e.getName()); }
    return l_names;
  }
  /**
   * Adds a published paper under the given EDB id with a two-language title.
   */
  static Ixdevel.Record paper(Ixdevel.DataSet ds,String edbId,String ja,String en){
    Ixdevel.Record r = ds.addRecord(rmap_PublishedPapers,new UTLFId(edbId));
    r.putML("タイトル",path("paper_title"),new MLText(ja,en));
    return r;
  }

  /**
   * A Record keeps CSV cells and JSON side by side. An MLText fills both the (日本語) and (英語)
   * columns, and the number 12 becomes "12" in both the CSV and the JSON. The see_also URL gets
   * the label url, and the single language becomes the array ["eng"].
   */
  @Test public void collectsCsvValuesAndJson() throws Exception {
    Ixdevel.Record r = paper(new Ixdevel.DataSet("j1"),"http://edb.test/id/1","論文","Paper");
    r.put("著者(英語)",path("authors","en","name"),"Taro");
    r.put("開始ページ",path("starting_page"),12);
    r.putURL("URL",path("see_also"),"http://doi.test/1");
    r.putJSON(path("languages"),"eng");
    // With a null path, only the CSV cell is set; disclosed is absent from the JSON expected
    // below.
    r.put("公開の有無",null,"disclosed");
    assertEquals("論文",r.csv_value.get("タイトル(日本語)"));
    assertEquals("Paper",r.csv_value.get("タイトル(英語)"));
    assertEquals("12",r.csv_value.get("開始ページ"));
    assertEquals("disclosed",r.csv_value.get("公開の有無"));
    assertEquals(json("{\"paper_title\":{\"en\":\"Paper\",\"ja\":\"論文\"},\"authors\":{\"en\":[{\"name\":\"Taro\"}]},"
		      +"\"starting_page\":\"12\",\"see_also\":[{\"label\":\"url\",\"@id\":\"http://doi.test/1\"}],\"languages\":[\"eng\"]}"),
		 r.json_object.createJsonValue(ctx()));
  }

  @Test public void writesCsvPerTable() throws Exception {
    Ixdevel.DataSet ds = new Ixdevel.DataSet("j2");
    // An MLText under an unknown name is expected to be reported per language at write time, here
    // as 謎(日本語)=a.
    paper(ds,"http://edb.test/id/1","論文","Paper").putML("謎",null,new MLText("a",""));
    File dir = tmp.getRoot();
    String err = stderr(() -> ds.writeToFiles(dir,false));
    String csv = read(new File(dir,"published_papers.csv"));
    // The file is expected to start with a byte-order mark, then the table name, then the quoted
    // headers.
    assertTrue(csv.startsWith("\uFEFFpublished_papers\n\"タイトル(日本語)\",\"タイトル(英語)\",\"著者(日本語)\","));
    // Every column without a value is expected to be written as the quoted text "null".
    assertTrue(csv.endsWith("\n\"論文\",\"Paper\",\"null\",\"null\",\"null\","
			    +"\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\","
			    +"\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\",\"null\"\n"));
    assertTrue(err.contains("DataTable.checkData: Unknown item : 謎(日本語)=a"));
  }

  /**
   * p2 has no title in either language and is rejected in rmap-request.log. p1 goes to both the
   * normal and the force file, and its empty English title is left out of the JSON.
   */
  @Test public void writesJsonLinesAndRejects() throws Exception {
    Ixdevel.DataSet ds = new Ixdevel.DataSet("j3");
    paper(ds,"http://edb.test/id/p1","論文","");
    paper(ds,"http://edb.test/id/p2","","");
    ds.addRecord(rmap_ResearchInterests,new UTLFId("http://edb.test/id/k1")).putML("キーワード",path("keyword"),new MLText("鍵","key"));
    File dir = tmp.getRoot();
    ds.writeToFiles(dir,true);
    assertEquals("{\"insert\":{\"type\":\"published_papers\",\"id\":\"j3\"},\"similar_merge\":{\"paper_title\":{\"ja\":\"論文\"}}}\n",
		 read(new File(dir,"published_papers.jsonl")));
    assertEquals("{\"insert\":{\"type\":\"published_papers\",\"id\":\"j3\"},\"force\":{\"paper_title\":{\"ja\":\"論文\"}}}\n",
		 read(new File(dir,"published_papers-force.jsonl")));
    assertEquals("{\"insert\":{\"type\":\"research_interests\",\"id\":\"j3\"},\"similar_merge\":{\"keyword\":{\"en\":\"key\",\"ja\":\"鍵\"}}}\n",
		 read(new File(dir,"research_interests.jsonl")));
    // Research interests are expected to get no force file.
    assertFalse(new File(dir,"research_interests-force.jsonl").exists());
    assertTrue(read(new File(dir,"rmap-request.log")).contains("p2 is rejected. (Reason: タイトルが登録されていません．)"));
  }

  @Test public void zipsCsvAndJsonLines() throws Exception {
    Ixdevel.DataSet ds = new Ixdevel.DataSet("j4");
    paper(ds,"http://edb.test/id/1","論文","Paper");
    // A record with a null EDB id is still expected in both bundles.
    ds.addRecord(rmap_ResearchInterests,null).putML("キーワード",path("keyword"),new MLText("鍵","key"));
    File dir = tmp.getRoot();
    ds.writeToFiles(dir,false);
    List<String> l_csv = zipEntries(new File(dir,"ixdevel-upload.zip"));
    List<String> l_jsonl = zipEntries(new File(dir,"ixdevel-jsonl-upload.zip"));
    // Each zip holds exactly one entry per table that has records: two here.
    assertEquals(2,l_csv.size());
    assertTrue(l_csv.containsAll(List.of("published_papers.csv","research_interests.csv")));
    assertEquals(2,l_jsonl.size());
    assertTrue(l_jsonl.containsAll(List.of("published_papers.jsonl","research_interests.jsonl")));
  }

  @Test public void checkDataReportsBadValues() throws Exception {
    Ixdevel.DataSet ds = new Ixdevel.DataSet("c1");
    // The test expects the first three forms to pass and the other six to be reported. These
    // include 2021-7, which lacks zero padding, and 2021-02-29, since 2021 is not a leap year.
    String[] dates = {"2021-07-15","2021-07","2021","1899-05","2021-13","2021-00","2021-07-32","2021-7","2021-02-29"};
    for(String date:dates) ds.addRecord(rmap_ResearchExperience,null).put("年月(From)",path("from_date"),date);
    ds.addRecord(rmap_ResearchProjects,null).put("配分額(総額)",path("overall_grant_amount","total_cost"),"百万");
    ds.addRecord(rmap_ResearchProjects,null).put("配分額(直接経費)",path("overall_grant_amount","direct_cost"),"1000000");
    paper(ds,null,"論文","").put("記述言語",path("languages"),"xx");
    File dir = tmp.getRoot();
    String err = stderr(() -> ds.writeToFiles(dir,false));
    for(int i=0;i<dates.length;i++)
      assertEquals(dates[i],i>=3,err.contains("経歴.年月(From) : "+dates[i]+" is not DATE."));
    assertTrue(err.contains("共同研究・競争的資金等の研究課題.配分額(総額) : 百万 is not NUMERIC."));
    // A numeric direct cost such as 1000000 is expected to give no report.
    assertFalse(err.contains("配分額(直接経費)"));
    assertTrue(err.contains("論文.記述言語 : xx is not in SelectValues."));
  }

  @Test public void recordTypesNeedATitleInEitherLanguage() throws Exception {
    // Each row holds a table, its title key and the exact message expected when both languages are
    // missing.
    Object[][] cases = {{rmap_Awards,"award_name","賞名が登録されていません．"},
			{rmap_PublishedPapers,"paper_title","タイトルが登録されていません．"},
			{rmap_MISC,"paper_title","タイトルが登録されていません．"},
			{rmap_BooksEtc,"book_title","タイトルが登録されていません．"},
			{rmap_Presentations,"presentation_title","タイトルが登録されていません．"},
			{rmap_Works,"work_title","作品名が登録されていません．"}};
    for(Object[] c:cases){
      RMapTable<?> table = (RMapTable<?>)c[0];
      for(String lang:new String[]{"en","ja"}){
	RM_BaseSet o = table.value_creator.createValue();
	// A title in one language alone, en or ja, must pass the check with no message.
	o.put("x",ctx(),path((String)c[1],lang));
	StringBuilder err = new StringBuilder();
	assertTrue(table.type+" "+lang,o.checkForRegister(err));
	assertEquals("",err.toString());
      }
      StringBuilder err = new StringBuilder();
      assertFalse(table.type,table.value_creator.createValue().checkForRegister(err));
      assertEquals(c[2],err.toString());
    }
  }

  @Test public void personNamesPairByPosition() {
    RM_PersonNames names = new RM_PersonNames();
    // Three English names and two Japanese names.
    for(String en:new String[]{"A","B","C"}) names.put(en,ctx(),path("en","name"));
    for(String ja:new String[]{"あ","い"}) names.put(ja,ctx(),path("ja","name"));
    List<MLText> l_texts = names.getMLTexts();
    assertEquals(3,l_texts.size());
    // Names pair by position, and the list takes the longer side's length, 3. The third pair has
    // no Japanese partner and gets an empty text.
    assertEquals("あ",l_texts.get(0).get(MLText.JA));
    assertEquals("A",l_texts.get(0).get(MLText.EN));
    assertEquals("",l_texts.get(2).get(MLText.JA));
    assertEquals("C",l_texts.get(2).get(MLText.EN));
    assertTrue(new RM_PersonNames().getMLTexts().isEmpty());
  }

  /**
   * Booleans take only true, false or a code of their option, and choosers only their option's
   * codes; any other value is reported and leaves nothing written.
   */
  @Test public void booleansAndChoosersTakeOnlyTheirCodes() throws Exception {
    RM_PublishedPaper o = new RM_PublishedPaper();
    String err = stderr(() -> {
	o.put("true",ctx(),path("referee"));
	o.put("yes",ctx(),path("invited"));
	o.put("true",ctx(),path("is_international_journal"));
	// The empty code clears the earlier true, so is_international_journal is absent from the JSON
	// below.
	o.put("",ctx(),path("is_international_journal"));
	o.put("false",ctx(),path("is_international_collaboration"));
	o.put("in_book",ctx(),path("published_paper_type"));
	o.put("lead",ctx(),path("published_paper_owner_roles"));
	o.put("first",ctx(),path("published_paper_owner_roles"));
      });
    assertEquals(json("{\"referee\":true,\"is_international_collaboration\":false,\"published_paper_type\":\"in_book\","
		      +"\"published_paper_owner_roles\":[\"lead\"]}"),o.createJsonValue(ctx()));
    assertTrue(err.contains("yes is not a boolean"));
    assertTrue(err.contains("first is not a code"));
    assertFalse(err.contains("in_book"));
    RM_Presentation p = new RM_Presentation();
    err = stderr(() -> {
	// These values are expected to be taken silently and to give nothing, so only
	// is_international_collaboration is written.
	p.put("null",ctx(),path("is_international_presentation"));
	p.put("",ctx(),path("presentation_type"));
	p.put("true",ctx(),path("is_international_collaboration"));
      });
    assertEquals("",err);
    assertEquals(json("{\"is_international_collaboration\":true}"),p.createJsonValue(ctx()));
  }

  /**
   * A stored false is expected to write nothing; with no child giving a value, the whole award
   * gives null.
   */
  @Test public void majorAchievementWrittenOnlyWhenTrue() {
    RM_Award award = new RM_Award();
    award.put("false",ctx(),path("major_achievement"));
    assertNull(award.createJsonValue(ctx()));
    award.put("true",ctx(),path("major_achievement"));
    assertEquals(json("{\"major_achievement\":true}"),award.createJsonValue(ctx()));
  }

  /**
   * dataset, rm:is_open_access and pm_id are read from the input yet left out of the output, while
   * doi is sent.
   */
  @Test public void unsentNodesAreReadButNotWritten() throws Exception {
    RM_PublishedPaper o = new RM_PublishedPaper();
    o.putValue(json("{\"dataset\":{\"dataset_name\":\"d\"},\"rm:is_open_access\":true,\"identifiers\":{\"doi\":[\"10.1/x\"],\"pm_id\":[\"7\"]}}"),
	       ctx(),path());
    assertEquals("d",o.dataset.dataset_name.get());
    assertTrue(o.rm_is_open_access.isTrue());
    assertEquals(json("{\"identifiers\":{\"doi\":[\"10.1/x\"]}}"),o.createJsonValue(ctx()));
    // Putting a value at an undefined child reports "is not defined".
    String err = stderr(() -> o.put("x",ctx(),path("identifiers","no_such")));
    assertTrue(err.contains("no_such is not defined"));
  }
}
