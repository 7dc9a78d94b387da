/*
 * Builds one researcher's achievement records for three RMap tables and writes them as upload
 * files. It registers the user for propagation, retrieves what is already registered for that
 * user, then adds two research interests, three published papers and one presentation. Each record
 * is keyed by an EDB id made from the ixdevel.edb.url setting plus a local name. Finally it writes
 * the files into the output directory and prints the summary.
 */
package jp.ixdevel.example;

import java.io.File;
import java.io.IOException;

import jp.ac.tokushima_u.db.common.JSONUtility.JSONPath;
import jp.ac.tokushima_u.db.common.MLText;
import jp.ac.tokushima_u.db.utlf.UTLFId;
import jp.ixdevel.Ixdevel;
import jp.ixdevel.Ixdevel_definition;

// The caller's part: one researcher's achievements, table by table, then the upload files.
// Usage: IxdevelExample USER_ID OUTPUT_DIR  (settings ixdevel.rmap.url and ixdevel.edb.url)
public class IxdevelExample {
  public static void main(String[] args) throws IOException {
    String uid = args[0];
    File dir = new File(args[1]);
    dir.mkdirs();
    String edb = System.getProperty("ixdevel.edb.url");
    // The user is registered before its DataSet is written; the tests show that check_summary
    // reports a registered user that is never processed.
    Ixdevel.addPropagateUser(uid);
    Ixdevel.DataSet ds = new Ixdevel.DataSet(uid);
    // Retrieving first lets a record whose EDB id is already registered be written as an update of
    // its RMap id instead of a new insert.
    ds.retrieveFromIxdevel(true);

    String[][] interests = {{"機械学習","machine learning"},{"データベース","database"}};
    for(int i=0;i<interests.length;i++){
      // The ids run edb+"interest0" and edb+"interest1", one for each keyword pair.
      Ixdevel.Record r = ds.addRecord(Ixdevel_definition.rmap_ResearchInterests,new UTLFId(edb+"interest"+i));
      r.putML("キーワード",new JSONPath("keyword"),new MLText(interests[i][0],interests[i][1]));
    }
    String[][] papers = {{"深層学習による検索","Retrieval by deep learning","2021-07","eng"},
			 {"研究者データベースの設計","Design of a researcher database","2019-03","jpn"},
			 {"","","2020-01","jpn"}};
    for(int i=0;i<papers.length;i++){
      String url = edb+"paper"+i;
      Ixdevel.Record r = ds.addRecord(Ixdevel_definition.rmap_PublishedPapers,new UTLFId(url));
      r.putML("タイトル",new JSONPath("paper_title"),new MLText(papers[i][0],papers[i][1]));
      r.put("著者(日本語)",new JSONPath("authors","ja","name"),"徳島 太郎");
      r.put("著者(英語)",new JSONPath("authors","en","name"),"Taro Tokushima");
      r.put("出版年月",new JSONPath("publication_date"),papers[i][2]);
      r.put("記述言語",new JSONPath("languages"),papers[i][3]);
      r.put("査読の有無",new JSONPath("referee"),"true");
      r.putURL("URL",new JSONPath("see_also"),"https://example.org/papers/"+i);
      // As in the tests' linked records, see_also names the record's own EDB URL, so a later
      // retrieve can match the registered record back to this id.
      r.putURL("URL2",new JSONPath("see_also"),url);
    }
    Ixdevel.Record r = ds.addRecord(Ixdevel_definition.rmap_Presentations,new UTLFId(edb+"presentation0"));
    r.putML("タイトル",new JSONPath("presentation_title"),new MLText("研究業績の一括登録","Bulk registration of achievements"));
    r.put("発表年月日",new JSONPath("publication_date"),"2022-09-15");
    r.put("会議種別",new JSONPath("presentation_type"),"oral_presentation");
    r.putURL("URL2",new JSONPath("see_also"),edb+"presentation0");

    // With true, the tests show the written JSON Lines files are also posted, and their results
    // are recorded for the summary.
    ds.writeToFiles(dir,true);
    Ixdevel.check_summary();
  }
}
