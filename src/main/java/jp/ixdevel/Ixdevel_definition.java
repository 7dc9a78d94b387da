/*
 * Describes the ixdevel record tables as static data. Option lists pair code strings with Japanese
 * labels. One RMapTable per table gives its display name, its JSON type key, a constructor
 * reference for its record class and its ordered column descriptors. The record classes declare
 * their JSON shape through defineNode and defineArray calls in field initialisers. The tables and
 * the record fields refer to the same option objects, so one edit to a list changes both the
 * column and the JSON field. Every record except research interests and research areas inherits a
 * major-achievement flag, and most of those also inherit a see-also list used to look up a UTLF
 * id.
 */
package jp.ixdevel;

import java.util.ArrayList;
import java.util.List;

import javax.json.JsonValue;

import jp.ac.tokushima_u.db.common.JSONUtility.JSONArray;
import jp.ac.tokushima_u.db.common.JSONUtility.JSONContext;
import jp.ac.tokushima_u.db.common.JSONUtility.JSONValueCreator;
import jp.ac.tokushima_u.db.common.MLText;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_BaseSet;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Boolean;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_BooleanCreator;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Chooser;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_ChooserCreator;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Country;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Date;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_ID;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Language;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_MText;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Object;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Option;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_OptionItem;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_SeeAlso;
import jp.ac.tokushima_u.db.logistics.ixdevel.RMJson.RM_Text;
import jp.ac.tokushima_u.db.utlf.UTLFId;

/**
 * Static definitions of ixdevel tables, their choice lists and the JSON record types. Each
 * RM_Option must be declared above any table or record field that uses it. Static fields
 * initialise top to bottom, so a forward reference would capture null.
 */
public class Ixdevel_definition 
{
	//// Option definition
	static RM_Option RM_OPT_major_achievement
		= new RM_Option(
			new RM_OptionItem("true","主要"),
			new RM_OptionItem("false","主要でない")
		);
	
	/**
	 * Language choices for the 記述言語 column of the papers, MISC, books and presentations tables.
	 * The records store languages in arrays built by RM_Language::new rather than through this
	 * list, so only the tables read it.
	 */
	static RM_Option RM_OPT_language
		= new RM_Option(
			new RM_OptionItem("eng","英語"),
			new RM_OptionItem("jpn","日本語"),
			new RM_OptionItem("zho","中国語"),
			new RM_OptionItem("fra","フランス語"),
			new RM_OptionItem("spa","スペイン語"),
			new RM_OptionItem("rus","ロシア語"),
			new RM_OptionItem("deu","ドイツ語"),
			new RM_OptionItem("kor","韓国語"),
			new RM_OptionItem("","その他外国語")
		);

	/**
	 * Peer-review choice shared by the papers, MISC and books tables and by the referee fields of
	 * RM_PublishedPaper_MISC and RM_BookEtc. A change here alters all five.
	 */
	static RM_Option RM_OPT_referee
		= new RM_Option(
			new RM_OptionItem("false","無し(査読無し)"),
			new RM_OptionItem("true","有り(査読有り)")
		);

	/**
	 * Invited-or-not choice used by the papers, MISC and presentations tables and by the invited
	 * fields of RM_PublishedPaper_MISC and RM_Presentation.
	 */
	static RM_Option RM_OPT_invited
		= new RM_Option(
			new RM_OptionItem("false","無し(通常論文)"),
			new RM_OptionItem("true","有り(招待論文)")
		);

	/**
	 * Domestic or international journal, used only by the papers and MISC tables and by
	 * RM_PublishedPaper_MISC.is_international_journal. Unlike the two-item flags above, this list
	 * has three entries, the first with an empty code.
	 */
	static RM_Option RM_OPT_is_international_journal
		= new RM_Option(
			new RM_OptionItem("","指定無し"),
			new RM_OptionItem("false","国内誌"),
			new RM_OptionItem("true","国際誌")
		);

	/**
	 * International co-authorship choice. It is read by the papers, MISC and books tables and by
	 * the is_international_collaboration field of every record class that declares one.
	 */
	static RM_Option RM_OPT_is_international_collaboration
		= new RM_Option(
			new RM_OptionItem("","未設定"),
			new RM_OptionItem("false","国際共著していない"),
			new RM_OptionItem("true","国際共著している")
		);

	/**
	 * Domestic or international conference, offered by the 国際・国内会議 column of rmap_Presentations
	 * and by RM_Presentation.is_international_presentation.
	 */
	static RM_Option RM_OPT_is_international_presentation
		= new RM_Option(
			new RM_OptionItem("null","未設定"),
			new RM_OptionItem("false","国内会議"),
			new RM_OptionItem("true","国際会議")
		);

	/**
	 * Open-access flag read only by the record fields keyed "rm:is_open_access" in
	 * RM_PublishedPaper_MISC and RM_Presentation. No table column refers to it.
	 */
	static RM_Option RM_OPT_rm_is_open_access
		= new RM_Option(
			new RM_OptionItem("false","オープンアクセスでない"),
			new RM_OptionItem("true","オープンアクセスである")
		);

	/**
	 * Choices for the is_downloadable node that RM_SeeAlsoDL adds to each see-also entry. No table
	 * column uses it.
	 */
	static RM_Option RM_OPT_is_downloadable
		= new RM_Option(
			new RM_OptionItem("false","無償でダウンロードできない"),
			new RM_OptionItem("true","無償でダウンロード可")
		);

	/**
	 * Kinds of attached dataset, used only by RM_DataSet.dataset_type. No table has a dataset
	 * column.
	 */
	static RM_Option RM_OPT_dataset_type
		= new RM_Option(
			new RM_OptionItem("preprint","プレプリント・著者最終稿"),
			new RM_OptionItem("published","発表資料"),
			new RM_OptionItem("experimental","実験データ"),
			new RM_OptionItem("summary","要約"),
			new RM_OptionItem("others","その他")
		);
	
	//// スコープ中のテーブル定義
	public static RMapTable<RM_ResearchInterest> rmap_ResearchInterests
		= new RMapTable<>(
				"研究キーワード",
				"research_interests",
				RM_ResearchInterest::new,
				new RMapTableItem("キーワード(日本語)",TYPE.STRING,500),
				new RMapTableItem("キーワード(英語)",TYPE.STRING,500),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Research-area table. Its two classification-number columns use the one-argument
	 * RMapTableItem constructor, so they take the default STRING type with a zero length.
	 */
	public static RMapTable<RM_ResearchArea> rmap_ResearchAreas
		= new RMapTable<>(
				"研究分野",
				"research_areas",
				RM_ResearchArea::new,
				new RMapTableItem("大分類番号"),
				new RMapTableItem("小分類番号"),
				new RMapTableItem("キーワード(日本語)",TYPE.STRING,500),
				new RMapTableItem("キーワード(英語)",TYPE.STRING,500),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
				);
	
	/**
	 * Career table. Each (日本語)/(英語) pair of columns sits beside a single RM_MText field in
	 * RM_ResearchExperience. The 職階 column is a plain 500-character string here, while the
	 * record's job_class is a chooser over RMJson.RM_OPT_job_class.
	 */
	public static RMapTable<RM_ResearchExperience> rmap_ResearchExperience
		= new RMapTable<>(
				"経歴",
				"research_experience",
				RM_ResearchExperience::new,
				new RMapTableItem("年月(From)",TYPE.DATE),
				new RMapTableItem("年月(To)",TYPE.DATE),
				new RMapTableItem("所属(日本語)",TYPE.STRING,500),
				new RMapTableItem("所属(英語)",TYPE.STRING,500),
				new RMapTableItem("部署(日本語)",TYPE.STRING,500),
				new RMapTableItem("部署(英語)",TYPE.STRING,500),
				new RMapTableItem("職名(日本語)",TYPE.STRING,500),
				new RMapTableItem("職名(英語)",TYPE.STRING,500),
				new RMapTableItem("職階",TYPE.STRING,500),
				new RMapTableItem("称号(日本語)",TYPE.STRING,500),
				new RMapTableItem("称号(英語)",TYPE.STRING,500),
				new RMapTableItem("備考(日本語)",TYPE.STRING,100),
				new RMapTableItem("備考(英語)",TYPE.STRING,100),
				new RMapTableItem("国名",TYPE.COUNTRY),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Education table. The columns follow the same From/To, bilingual-name, note, country, major
	 * and display layout as the career table, with school, faculty and department in place of
	 * affiliation, section and job.
	 */
	public static RMapTable<RM_Education> rmap_Education
		= new RMapTable<>(
				"学歴",
				"education",
				RM_Education::new,
				new RMapTableItem("年月(From)",TYPE.DATE),
				new RMapTableItem("年月(To)",TYPE.DATE),
				new RMapTableItem("学校名(日本語)",TYPE.STRING,500),
				new RMapTableItem("学校名(英語)",TYPE.STRING,500),
				new RMapTableItem("学部・研究科等(日本語)",TYPE.STRING,500),
				new RMapTableItem("学部・研究科等(英語)",TYPE.STRING,500),
				new RMapTableItem("学科等(日本語)",TYPE.STRING,500),
				new RMapTableItem("学科等(英語)",TYPE.STRING,500),
				new RMapTableItem("備考(日本語)",TYPE.STRING,100),
				new RMapTableItem("備考(英語)",TYPE.STRING,100),
				new RMapTableItem("国名",TYPE.COUNTRY),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Organisation kinds for committee memberships. Declared here, just above
	 * rmap_CommitteeMemberships, because that table's 団体区分 column and
	 * RM_CommitteeMembership.committee_type both read it.
	 */
	static RM_Option RM_OPT_committee_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("society","学協会"),
				new RM_OptionItem("government","政府"),
				new RM_OptionItem("autonomy","自治体"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Committee-membership table. The 特記事項 columns allow 15000 rather than 500, matching the long
	 * free-text description field of the record.
	 */
	public static RMapTable<RM_CommitteeMembership> rmap_CommitteeMemberships
		= new RMapTable<>(
				"委員歴",
				"committee_memberships",
				RM_CommitteeMembership::new,
				new RMapTableItem("年月(From)",TYPE.DATE),
				new RMapTableItem("年月(To)",TYPE.DATE),
				new RMapTableItem("委員名(日本語)",TYPE.STRING,500),
				new RMapTableItem("委員名(英語)",TYPE.STRING,500),
				new RMapTableItem("団体名(日本語)",TYPE.STRING,500),
				new RMapTableItem("団体名(英語)",TYPE.STRING,500),
				new RMapTableItem("特記事項(日本語)",TYPE.STRING,15000),
				new RMapTableItem("特記事項(英語)",TYPE.STRING,15000),
				new RMapTableItem("団体区分",RM_OPT_committee_type),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Award categories for the 受賞区分 column and RM_Award.award_type. The first item carries an
	 * empty code labelled as unset, as in most of the category lists below.
	 */
	static RM_Option RM_OPT_award_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("international_academic_award","国内外の国際的学術賞"),
				new RM_OptionItem("international_society","国際学会・会議・シンポジウム等の賞"),
				new RM_OptionItem("japan_society","国内学会・会議・シンポジウム等の賞"),
				new RM_OptionItem("official_journal","学会誌・学術雑誌による顕彰"),
				new RM_OptionItem("publisher","出版社・新聞社・財団等の賞"),
				new RM_OptionItem("others","その他の賞")
			);
	
	/**
	 * Awards table. Column order here is the order of the items array. It need not match the field
	 * order of RM_Award: for example, the record has one RM_PersonNames winners node where the
	 * table has two string columns.
	 */
	public static RMapTable<RM_Award> rmap_Awards
		= new RMapTable<>(
				"受賞",
				"awards",
				RM_Award::new,
				new RMapTableItem("賞名(日本語)",TYPE.STRING,500),
				new RMapTableItem("賞名(英語)",TYPE.STRING,500),
				new RMapTableItem("受賞者・グループ(日本語)",TYPE.STRING,500),
				new RMapTableItem("受賞者・グループ(英語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("授与機関(日本語)",TYPE.STRING,500),
				new RMapTableItem("授与機関(英語)",TYPE.STRING,500),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("受賞年月",TYPE.DATE),
				new RMapTableItem("受賞区分",RM_OPT_award_type),
				new RMapTableItem("受賞国",TYPE.COUNTRY),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Author roles shared by the papers and MISC tables. RM_PublishedPaper_MISC reads it as an
	 * array of choosers, so one record can hold several roles, such as lead and corresponding.
	 */
	static RM_Option RM_OPT_published_paper_owner_role
		= new RM_Option(
				new RM_OptionItem("lead","筆頭著者"),
		    	new RM_OptionItem("last","ラスト(シニア)オーサー"),
				new RM_OptionItem("corresponding","責任著者")
			);

	/**
	 * Publication kinds for the 掲載種別 column of the papers table and for
	 * RM_PublishedPaper.published_paper_type. MISC records use RM_OPT_misc_type instead.
	 */
	static RM_Option RM_OPT_published_paper_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
		    	new RM_OptionItem("scientific_journal","研究論文（学術雑誌）"),
		    	new RM_OptionItem("international_conference_proceedings","研究論文（国際会議プロシーディングス）"),
		    	new RM_OptionItem("research_institution","研究論文（大学，研究機関等紀要）"),
		    	new RM_OptionItem("symposium","研究論文（研究会，シンポジウム資料等）"),
		    	new RM_OptionItem("research_society","研究論文（その他学術会議資料等）"),
				new RM_OptionItem("in_book","論文集(書籍)内論文"),
				new RM_OptionItem("master_thesis","学位論文(修士)"),
				new RM_OptionItem("doctoral_thesis","学位論文(博士)"),
				new RM_OptionItem("others","学位論文(その他)")
			);

	/**
	 * Published-paper table. It shares almost every column with rmap_MISC. The two differ in the
	 * option list behind 掲載種別 and in the ISSN and eISSN lengths, which are 100 here and 500 there.
	 */
	public static RMapTable<RM_PublishedPaper> rmap_PublishedPapers
		= new RMapTable<>(
				"論文",
				"published_papers",
				RM_PublishedPaper::new,
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("著者(日本語)",TYPE.STRING,500),
				new RMapTableItem("著者(英語)",TYPE.STRING,500),
				new RMapTableItem("担当区分",RM_OPT_published_paper_owner_role),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("出版者・発行元(日本語)",TYPE.STRING,500),
				new RMapTableItem("出版者・発行元(英語)",TYPE.STRING,500),
				new RMapTableItem("出版年月",TYPE.DATE),
				new RMapTableItem("誌名(日本語)",TYPE.STRING,500),
				new RMapTableItem("誌名(英語)",TYPE.STRING,500),
				new RMapTableItem("巻",TYPE.STRING,100),
				new RMapTableItem("号",TYPE.STRING,100),
				new RMapTableItem("開始ページ",TYPE.STRING,100),
				new RMapTableItem("終了ページ",TYPE.STRING,100),
				new RMapTableItem("記述言語",RM_OPT_language),
				new RMapTableItem("査読の有無",RM_OPT_referee),
				new RMapTableItem("招待の有無",RM_OPT_invited),
				new RMapTableItem("掲載種別",RM_OPT_published_paper_type),
				new RMapTableItem("国際・国内誌",RM_OPT_is_international_journal),
				new RMapTableItem("国際共著",RM_OPT_is_international_collaboration),
				new RMapTableItem("DOI",TYPE.STRING,500),
				new RMapTableItem("ISSN",TYPE.STRING,100),
				new RMapTableItem("eISSN",TYPE.STRING,100),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("URL2",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * MISC publication kinds for the 掲載種別 column of rmap_MISC and for RM_MISC.misc_type.
	 */
	static RM_Option RM_OPT_misc_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
		    	new RM_OptionItem("report_scientific_journal","速報，短報，研究ノート等（学術雑誌）"),
		    	new RM_OptionItem("report_research_institution","速報，短報，研究ノート等（大学，研究機関紀要）"),
		    	new RM_OptionItem("summary_international_conference","研究発表ペーパー・要旨（国際会議）"),
				new RM_OptionItem("summary_national_conference","研究発表ペーパー・要旨（全国大会，その他学術会議）"),
				new RM_OptionItem("technical_report","機関テクニカルレポート，技術報告書，プレプリント等"),
				new RM_OptionItem("introduction_scientific_journal","記事・総説・解説・論説等（学術雑誌）"),
				new RM_OptionItem("introduction_international_proceedings","記事・総説・解説・論説等（国際会議プロシーディングス）"),
				new RM_OptionItem("introduction_research_institution","記事・総説・解説・論説等（大学・研究所紀要）"),
				new RM_OptionItem("introduction_commerce_magazine","記事・総説・解説・論説等（商業誌，新聞，ウェブメディア）"),
				new RM_OptionItem("introduction_other","記事・総説・解説・論説等（その他）"),
				new RM_OptionItem("lecture_materials","講演資料（セミナー，チュートリアル，講習，講義他）"),
				new RM_OptionItem("book_review","書評論文，書評，文献紹介等"),
				new RM_OptionItem("meeting_report","会議報告等"),
				new RM_OptionItem("others","その他"),
				new RM_OptionItem("scientific_journal","研究論文（学術雑誌）")
			);

	/**
	 * MISC table. Its record class RM_MISC shares all its fields with RM_PublishedPaper through
	 * RM_PublishedPaper_MISC and adds only misc_type.
	 */
	public static RMapTable<RM_MISC> rmap_MISC
		= new RMapTable<>(
				"MISC",
				"misc",
				RM_MISC::new,
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("著者(日本語)",TYPE.STRING,500),
				new RMapTableItem("著者(英語)",TYPE.STRING,500),
				new RMapTableItem("担当区分",RM_OPT_published_paper_owner_role),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("出版者・発行元(日本語)",TYPE.STRING,500),
				new RMapTableItem("出版者・発行元(英語)",TYPE.STRING,500),
				new RMapTableItem("出版年月",TYPE.DATE),
				new RMapTableItem("誌名(日本語)",TYPE.STRING,500),
				new RMapTableItem("誌名(英語)",TYPE.STRING,500),
				new RMapTableItem("巻",TYPE.STRING,100),
				new RMapTableItem("号",TYPE.STRING,100),
				new RMapTableItem("開始ページ",TYPE.STRING,100),
				new RMapTableItem("終了ページ",TYPE.STRING,100),
				new RMapTableItem("記述言語",RM_OPT_language),
				new RMapTableItem("査読の有無",RM_OPT_referee),
				new RMapTableItem("招待の有無",RM_OPT_invited),
				new RMapTableItem("掲載種別",RM_OPT_misc_type),
				new RMapTableItem("国際・国内誌",RM_OPT_is_international_journal),
				new RMapTableItem("国際共著",RM_OPT_is_international_collaboration),
				new RMapTableItem("DOI",TYPE.STRING,500),
				new RMapTableItem("ISSN",TYPE.STRING,500),
				new RMapTableItem("eISSN",TYPE.STRING,500),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("URL2",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Book roles, such as sole author, co-author, translator or editor. RM_BookEtc holds a single
	 * chooser for these, unlike the role array used for papers.
	 */
	static RM_Option RM_OPT_book_owner_role
		= new RM_Option(
				new RM_OptionItem("single_work","単著"),
				new RM_OptionItem("joint_work","共著"),
				new RM_OptionItem("single_translation","単訳"),
				new RM_OptionItem("joint_translation","共訳"),
				new RM_OptionItem("editor","編者（編著者）"),
				new RM_OptionItem("joint_editor","共編者（共編著者）"),
				new RM_OptionItem("supervisor","監修"),
				new RM_OptionItem("contributor","分担執筆"),
				new RM_OptionItem("translation_editing","編訳"),
				new RM_OptionItem("compilation","編纂"),
				new RM_OptionItem("others","その他")
			);

	/**
	 * Book kinds for the 著書種別 column and RM_BookEtc.book_type.
	 */
	static RM_Option RM_OPT_book_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("scholarly_book","学術書"),
				new RM_OptionItem("dictionary_or_encycropedia","事典・辞書"),
				new RM_OptionItem("textbook","教科書・概説・概論"),
				new RM_OptionItem("report","調査報告書"),
				new RM_OptionItem("general_book","一般書・啓蒙書"),
				new RM_OptionItem("musical_material","音楽資料"),
				new RM_OptionItem("film_or_video","映像"),
				new RM_OptionItem("image_material","画像"),
				new RM_OptionItem("phonetic_material","音声"),
				new RM_OptionItem("map","地図"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Books table. Its 出版年月 column is declared as a 500-character STRING, while the matching
	 * record field publication_date is an RM_Date.
	 */
	public static RMapTable<RM_BookEtc> rmap_BooksEtc
		= new RMapTable<>(
				"書籍等出版物",
				"books_etc",
				RM_BookEtc::new,
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("担当区分",RM_OPT_book_owner_role),
				new RMapTableItem("著者(翻訳者)(日本語)",TYPE.STRING,500),
				new RMapTableItem("著者(翻訳者)(英語)",TYPE.STRING,500),
				new RMapTableItem("原著者(日本語)",TYPE.STRING,500),
				new RMapTableItem("原著者(英語)",TYPE.STRING,500),
				new RMapTableItem("担当範囲(日本語)",TYPE.STRING,500),
				new RMapTableItem("担当範囲(英語)",TYPE.STRING,500),
				new RMapTableItem("出版者・発行元(日本語)",TYPE.STRING,500),
				new RMapTableItem("出版者・発行元(英語)",TYPE.STRING,500),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("出版年月",TYPE.STRING,500),
				new RMapTableItem("総ページ数",TYPE.STRING,100),
				new RMapTableItem("担当ページ",TYPE.STRING,100),
				new RMapTableItem("記述言語",RM_OPT_language),
				new RMapTableItem("査読の有無",RM_OPT_referee),
				new RMapTableItem("著書種別",RM_OPT_book_type),
				new RMapTableItem("国際共著",RM_OPT_is_international_collaboration),
				new RMapTableItem("DOI",TYPE.STRING,500),
				new RMapTableItem("ISBN",TYPE.STRING,500),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("URL2",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Presentation kinds for the 会議種別 column and RM_Presentation.presentation_type.
	 */
	static RM_Option RM_OPT_presentation_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("oral_presentation","口頭発表（一般）"),
				new RM_OptionItem("invited_oral_presentation","口頭発表（招待・特別）"),
				new RM_OptionItem("keynote_oral_presentation","口頭発表（基調）"),
				new RM_OptionItem("poster_presentation","ポスター発表"),
				new RM_OptionItem("public_symposium","シンポジウム・ワークショップ パネル（公募）"),
				new RM_OptionItem("nominated_symposium","シンポジウム・ワークショップ パネル（指名）"),
				new RM_OptionItem("public_discourse","公開講演，セミナー，チュートリアル，講習，講義等"),
				new RM_OptionItem("media_report","メディア報道等"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Presentations table. It has three date columns: the presentation date and the event's From
	 * and To dates. These match publication_date, from_event_date and to_event_date in
	 * RM_Presentation.
	 */
	public static RMapTable<RM_Presentation> rmap_Presentations
		= new RMapTable<>(
				"講演・口頭発表等",
				"presentations",
				RM_Presentation::new,
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("講演者(日本語)",TYPE.STRING,500),
				new RMapTableItem("講演者(英語)",TYPE.STRING,500),
				new RMapTableItem("会議名(日本語)",TYPE.STRING,500),
				new RMapTableItem("会議名(英語)",TYPE.STRING,500),
				new RMapTableItem("発表年月日",TYPE.DATE),
				new RMapTableItem("開催年月日(From)",TYPE.DATE),
				new RMapTableItem("開催年月日(To)",TYPE.DATE),
				new RMapTableItem("招待の有無",RM_OPT_invited),
				new RMapTableItem("記述言語",RM_OPT_language),
				new RMapTableItem("会議種別",RM_OPT_presentation_type),
				new RMapTableItem("主催者(日本語)",TYPE.STRING,500),
				new RMapTableItem("主催者(英語)",TYPE.STRING,500),
				new RMapTableItem("開催地(日本語)",TYPE.STRING,500),
				new RMapTableItem("開催地(英語)",TYPE.STRING,500),
				new RMapTableItem("国名",TYPE.COUNTRY),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("国際・国内会議",RM_OPT_is_international_presentation),
				new RMapTableItem("国際共著",TYPE.STRING,500),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("URL2",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Course levels for the 科目区分 column and RM_TeachingExperience.teaching_experience_type.
	 */
	static RM_Option RM_OPT_teaching_experience_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("undergraduate_liberal_arts","学部教養科目"),
				new RM_OptionItem("undergraduate_special_subjects","学部専門科目"),
				new RM_OptionItem("graduate_school_liberal_arts_course","大学院教養科目"),
				new RM_OptionItem("postgraduate_courses","大学院専門科目"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Teaching-experience table. Each row is one course taught at an institution over a From/To
	 * period.
	 */
	public static RMapTable<RM_TeachingExperience> rmap_TeachingExperience
		= new RMapTable<>(
				"担当経験のある科目(授業)",
				"teaching_experience",
				RM_TeachingExperience::new,
				new RMapTableItem("科目(日本語)",TYPE.STRING,500),
				new RMapTableItem("科目(英語)",TYPE.STRING,500),
				new RMapTableItem("機関名(日本語)",TYPE.STRING,500),
				new RMapTableItem("機関名(英語)",TYPE.STRING,500),
				new RMapTableItem("年月(From)",TYPE.DATE),
				new RMapTableItem("年月(To)",TYPE.DATE),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("科目区分",RM_OPT_teaching_experience_type),
				new RMapTableItem("国名",TYPE.COUNTRY),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Society-membership table. It has no option column of its own apart from the shared major and
	 * display flags.
	 */
	public static RMapTable<RM_AssociationMembership> rmap_AssociationMemberships
		= new RMapTable<>(
				"所属学協会",
				"association_memberships",
				RM_AssociationMembership::new,
				new RMapTableItem("所属学協会名(日本語)",TYPE.STRING,500),
				new RMapTableItem("所属学協会名(英語)",TYPE.STRING,500),
				new RMapTableItem("年月(From)",TYPE.DATE),
				new RMapTableItem("年月(To)",TYPE.DATE),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Work categories for the 作品分類 column and RM_Work.work_type.
	 */
	static RM_Option RM_OPT_work_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("artistic_activity","芸術活動"),
				new RM_OptionItem("architectural_works","建築作品"),
				new RM_OptionItem("software","コンピュータソフト"),
				new RM_OptionItem("database","データベース"),
				new RM_OptionItem("web_service","Webサービス"),
				new RM_OptionItem("educational_materials","教材"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Works table. The record RM_Work holds creators as RM_PersonNames, while this table has 発表者
	 * string columns for them.
	 */
	public static RMapTable<RM_Work> rmap_Works
		= new RMapTable<>(
				"Works(作品等)",
				"works",
				RM_Work::new,
				new RMapTableItem("作品名(日本語)",TYPE.STRING,500),
				new RMapTableItem("作品名(英語)",TYPE.STRING,500),
				new RMapTableItem("発表者(日本語)",TYPE.STRING,500),
				new RMapTableItem("発表者(英語)",TYPE.STRING,500),
				new RMapTableItem("作品分類",RM_OPT_work_type),
				new RMapTableItem("年月(From)",TYPE.DATE),
				new RMapTableItem("年月(To)",TYPE.DATE),
				new RMapTableItem("発表場所(日本語)",TYPE.STRING,500),
				new RMapTableItem("発表場所(英語)",TYPE.STRING,500),
				new RMapTableItem("発表内容(日本語)",TYPE.STRING,15000),
				new RMapTableItem("発表内容(英語)",TYPE.STRING,15000),
				new RMapTableItem("国際共著",TYPE.STRING,500),
				new RMapTableItem("DOI",TYPE.STRING,500),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("URL2",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Project roles for the 担当区分 column and RM_ResearchProject.research_project_owner_role.
	 */
	static RM_Option RM_OPT_research_project_owner_role
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("principal_investigator","研究代表者"),
				new RM_OptionItem("coinvestigator","研究分担者"),
				new RM_OptionItem("coinvestigator_not_use_grants","連携研究者"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Funding kinds for the 資金種別 column and RM_ResearchProject.fund_type.
	 */
	static RM_Option RM_OPT_fund_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("competitive_research_funding","競争的資金"),
		    	new RM_OptionItem("industry_academia_cooperation","産学連携による資金"),
		    	new RM_OptionItem("others","その他")
			);
	
	/**
	 * Research-project table. The three grant-amount columns are the only NUMERIC columns in this
	 * file. The record groups them under one RM_GrantAmount node whose parts are RM_Text.
	 */
	public static RMapTable<RM_ResearchProject> rmap_ResearchProjects
		= new RMapTable<>(
				"共同研究・競争的資金等の研究課題",
				"research_projects",
				RM_ResearchProject::new,
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("担当研究者(日本語)",TYPE.STRING,500),
				new RMapTableItem("担当研究者(英語)",TYPE.STRING,500),
				new RMapTableItem("提供機関(日本語)",TYPE.STRING,500),
				new RMapTableItem("提供機関(英語)",TYPE.STRING,500),
				new RMapTableItem("制度名(日本語)",TYPE.STRING,500),
				new RMapTableItem("制度名(英語)",TYPE.STRING,500),
				new RMapTableItem("研究種目(日本語)",TYPE.STRING,500),
				new RMapTableItem("研究種目(英語)",TYPE.STRING,500),
				new RMapTableItem("研究機関名(日本語)",TYPE.STRING,500),
				new RMapTableItem("研究機関名(英語)",TYPE.STRING,500),
				new RMapTableItem("研究期間(From)",TYPE.DATE),
				new RMapTableItem("研究期間(To)",TYPE.DATE),
				new RMapTableItem("担当区分",RM_OPT_research_project_owner_role),
				new RMapTableItem("配分額(総額)",TYPE.NUMERIC,100),
				new RMapTableItem("配分額(直接経費)",TYPE.NUMERIC,100),
				new RMapTableItem("配分額(間接経費)",TYPE.NUMERIC,100),
				new RMapTableItem("研究概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("研究概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("資金種別",RM_OPT_fund_type),
				new RMapTableItem("国際共著",TYPE.STRING,500),
				new RMapTableItem("課題番号",TYPE.STRING,500),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Right kinds for the first column of rmap_IndustrialPropertyRights and
	 * RM_IndustrialPropertyRight.industrial_property_right_type.
	 */
	static RM_Option RM_OPT_industrial_property_right_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("patent_right","特許権"),
				new RM_OptionItem("utility_model_right","実用新案権"),
				new RM_OptionItem("design_right","意匠権")
			);
	
	/**
	 * Where an application was filed. It has three items, with no empty unset entry, unlike most
	 * category lists here.
	 */
	static RM_Option RM_OPT_applicant_country
		= new RM_Option(
				new RM_OptionItem("domestic","国内"),
				new RM_OptionItem("foreign","外国"),
				new RM_OptionItem("pct","特許協力条約より出願")
			);
	
	/**
	 * Where a right was acquired: domestic or foreign only. This list is separate from the filing
	 * list because it lacks the PCT item.
	 */
	static RM_Option RM_OPT_acquisition_country
		= new RM_Option(
				new RM_OptionItem("domestic","国内"),
				new RM_OptionItem("foreign","外国")
			);
	
	/**
	 * Industrial-property table. Its number columns (application, publication, announcement,
	 * patent) each pair with a DATE column, mirroring the number/date field pairs of the record.
	 */
	public static RMapTable<RM_IndustrialPropertyRight> rmap_IndustrialPropertyRights
		= new RMapTable<>(
				"産業財産権",
				"industrial_property_rights",
				RM_IndustrialPropertyRight::new,
				new RMapTableItem("産業財産権の種類",RM_OPT_industrial_property_right_type),
				new RMapTableItem("産業財産権名(日本語)",TYPE.STRING,500),
				new RMapTableItem("産業財産権名(英語)",TYPE.STRING,500),
				new RMapTableItem("発明者/考案者/創作者(日本語)",TYPE.STRING,500),
				new RMapTableItem("発明者/考案者/創作者(英語)",TYPE.STRING,500),
				new RMapTableItem("出願番号",TYPE.STRING,100),
				new RMapTableItem("出願日",TYPE.DATE),
				new RMapTableItem("出願人(機関)(日本語)",TYPE.STRING,500),
				new RMapTableItem("出願人(機関)(英語)",TYPE.STRING,500),
				new RMapTableItem("公開番号",TYPE.STRING,100),
				new RMapTableItem("公開日",TYPE.DATE),
				new RMapTableItem("公表番号",TYPE.STRING,100),
				new RMapTableItem("公表日",TYPE.DATE),
				new RMapTableItem("特許番号/登録番号",TYPE.STRING,100),
				new RMapTableItem("登録日",TYPE.DATE),
				new RMapTableItem("発行日",TYPE.DATE),
				new RMapTableItem("権利者(日本語)",TYPE.STRING,500),
				new RMapTableItem("権利者(英語)",TYPE.STRING,500),
				new RMapTableItem("出願国",RM_OPT_applicant_country),
				new RMapTableItem("取得国",RM_OPT_acquisition_country),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Roles for social-contribution activities. RM_SocialContribution reads them as an array, so
	 * an activity can record more than one role.
	 */
	static RM_Option RM_OPT_social_contribution_role
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("appearance","出演"),
				new RM_OptionItem("panelist","パネリスト"),
				new RM_OptionItem("commentator","コメンテーター"),
				new RM_OptionItem("presenter","司会"),
				new RM_OptionItem("coverage_cooperation","取材協力"),
				new RM_OptionItem("chief","編集長"),
				new RM_OptionItem("interviewer","インタビュアー"),
				new RM_OptionItem("editor","編集"),
				new RM_OptionItem("lecturer","講師"),
				new RM_OptionItem("advisor","助言・指導"),
				new RM_OptionItem("informant","情報提供"),
				new RM_OptionItem("planner","企画"),
				new RM_OptionItem("organizing_member","運営参加・支援"),
				new RM_OptionItem("demonstrator","実演"),
				new RM_OptionItem("investigator","調査担当"),
				new RM_OptionItem("report_writing","報告書執筆"),
				new RM_OptionItem("contribution","寄稿"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Activity kinds for the 種別 column of rmap_SocialContribution and the matching single chooser
	 * in the record.
	 */
	static RM_Option RM_OPT_social_contribution_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("media_report","テレビ・ラジオ番組"),
				new RM_OptionItem("paper","新聞・雑誌"),
				new RM_OptionItem("internet","インターネット"),
				new RM_OptionItem("pr","会誌・広報誌"),
				new RM_OptionItem("lecture","講演会"),
				new RM_OptionItem("seminar","セミナー・ワークショップ"),
				new RM_OptionItem("festival","フェスティバル"),
				new RM_OptionItem("qualification_seminar","資格認定講習"),
				new RM_OptionItem("visiting_lecture","出前授業"),
				new RM_OptionItem("research_advise","研究指導"),
				new RM_OptionItem("open_college","施設一般公開"),
				new RM_OptionItem("science_cafe","サイエンスカフェ"),
				new RM_OptionItem("meeting","対話型集会・市民会議"),
				new RM_OptionItem("investigation","調査"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Audience kinds. RM_SocialContribution.audience is an array of choosers, so several audiences
	 * can be picked for one activity.
	 */
	static RM_Option RM_OPT_audience
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("infants","幼稚園以下"),
				new RM_OptionItem("schoolchildren","小学生"),
				new RM_OptionItem("junior_high_school_students","中学生"),
				new RM_OptionItem("high_school_students","高校生"),
				new RM_OptionItem("college_students","大学生"),
				new RM_OptionItem("graduate_students","大学院生"),
				new RM_OptionItem("teachers","教育関係者"),
				new RM_OptionItem("guardians","保護者"),
				new RM_OptionItem("researchers","研究者"),
				new RM_OptionItem("general","社会人・一般"),
				new RM_OptionItem("scientific_organization","学術団体"),
				new RM_OptionItem("company","企業"),
				new RM_OptionItem("civic_organization","市民団体"),
				new RM_OptionItem("governmental_agency","行政機関"),
				new RM_OptionItem("media","メディア"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Social-contribution table. It references three option lists: role, type and audience.
	 */
	public static RMapTable<RM_SocialContribution> rmap_SocialContribution
		= new RMapTable<>(
				"社会貢献活動",
				"social_contribution",
				RM_SocialContribution::new,
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("役割",RM_OPT_social_contribution_role),
				new RMapTableItem("主催者・発行元(日本語)",TYPE.STRING,500),
				new RMapTableItem("主催者・発行元(英語)",TYPE.STRING,500),
				new RMapTableItem("イベント・番組・新聞雑誌名(日本語)",TYPE.STRING,500),
				new RMapTableItem("イベント・番組・新聞雑誌名(英語)",TYPE.STRING,500),
				new RMapTableItem("年月日(From)",TYPE.DATE),
				new RMapTableItem("年月日(To)",TYPE.DATE),
				new RMapTableItem("場所・掲載箇所(日本語)",TYPE.STRING,500),
				new RMapTableItem("場所・掲載箇所(英語)",TYPE.STRING,500),
				new RMapTableItem("種別",RM_OPT_social_contribution_type),
				new RMapTableItem("対象",RM_OPT_audience),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Whether the subject wrote the piece themselves. It is used by the 執筆者 column of
	 * rmap_MediaCoverage and by RM_MediaCoverage.writer_myself.
	 */
	static RM_Option RM_OPT_writer_myself
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("myself","本人"),
				new RM_OptionItem("other_than_myself","本人以外")
			);
	
	/**
	 * Media kinds for coverage. Its codes overlap the social-contribution type list, but it is a
	 * separate object, so changes to one do not reach the other.
	 */
	static RM_Option RM_OPT_media_coverage_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("media_report","テレビ・ラジオ番組"),
				new RM_OptionItem("paper","新聞・雑誌"),
				new RM_OptionItem("internet","インターネットメディア"),
				new RM_OptionItem("pr","会誌・広報誌"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Media-coverage table. It carries one date, the 報道年月 column, which matches publication_date
	 * in the record.
	 */
	public static RMapTable<RM_MediaCoverage> rmap_MediaCoverage
		= new RMapTable<>(
				"メディア報道",
				"media_coverage",
				RM_MediaCoverage::new,
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("執筆者",RM_OPT_writer_myself),
				new RMapTableItem("発行元・放送局(日本語)",TYPE.STRING,500),
				new RMapTableItem("発行元・放送局(英語)",TYPE.STRING,500),
				new RMapTableItem("番組・新聞雑誌名(日本語)",TYPE.STRING,500),
				new RMapTableItem("番組・新聞雑誌名(英語)",TYPE.STRING,500),
				new RMapTableItem("報道年月",TYPE.DATE),
				new RMapTableItem("掲載箇所(日本語)",TYPE.STRING,500),
				new RMapTableItem("掲載箇所(英語)",TYPE.STRING,500),
				new RMapTableItem("種別",RM_OPT_media_coverage_type),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Academic-contribution kinds for the 種別 column and
	 * RM_AcademicContribution.academic_contribution_type.
	 */
	static RM_Option RM_OPT_academic_contribution_type
		= new RM_Option(
				new RM_OptionItem("","未設定"),
				new RM_OptionItem("academic_society_etc","学会・研究会等"),
				new RM_OptionItem("competition_etc","大会・シンポジウム等"),
				new RM_OptionItem("exhibition","展覧会"),
				new RM_OptionItem("review","審査・学術的助言"),
				new RM_OptionItem("academic_research","学術調査"),
				new RM_OptionItem("peer_review_etc","査読等"),
				new RM_OptionItem("cultural_property_protectioin","文化財保護"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Academic-contribution roles. This list has no empty unset item, and RM_AcademicContribution
	 * reads it as an array.
	 */
	static RM_Option RM_OPT_academic_contribution_role
		= new RM_Option(
				new RM_OptionItem("planning_etc","企画立案・運営等"),
				new RM_OptionItem("panel_chair_etc","パネル司会・セッションチェア等"),
				new RM_OptionItem("supervision","監修"),
				new RM_OptionItem("review","審査・評価"),
				new RM_OptionItem("academic_research_planning","学術調査立案・実施"),
				new RM_OptionItem("peer_review","査読"),
				new RM_OptionItem("save_or_restore","保存・修復"),
				new RM_OptionItem("others","その他")
			);
	
	/**
	 * Academic-contribution table. The 国際学術貢献 column is a plain string, while the record instead
	 * carries an is_international_collaboration chooser.
	 */
	public static RMapTable<RM_AcademicContribution> rmap_AcademicContribution
		= new RMapTable<>(
				"学術貢献活動",
				"academic_contribution",
				RM_AcademicContribution::new,
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("種別",RM_OPT_academic_contribution_type),
				new RMapTableItem("役割",RM_OPT_academic_contribution_role),
				new RMapTableItem("主催者・責任者(日本語)",TYPE.STRING,500),
				new RMapTableItem("主催者・責任者(英語)",TYPE.STRING,500),
				new RMapTableItem("実施年月日(From)",TYPE.DATE),
				new RMapTableItem("実施年月日(To)",TYPE.DATE),
				new RMapTableItem("場所(日本語)",TYPE.STRING,500),
				new RMapTableItem("場所(英語)",TYPE.STRING,500),
				new RMapTableItem("国際学術貢献",TYPE.STRING,500),
				new RMapTableItem("概要(日本語)",TYPE.STRING,15000),
				new RMapTableItem("概要(英語)",TYPE.STRING,15000),
				new RMapTableItem("URL",TYPE.STRING,500),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	/**
	 * Catch-all table, with title, period, content and the shared flags. Its record RM_Other
	 * extends RM_Achievement directly, so it has no see-also list.
	 */
	public static RMapTable<RM_Other> rmap_Others
		= new RMapTable<>(
				"その他",
				"others",
				RM_Other::new,
				new RMapTableItem("タイトル(日本語)",TYPE.STRING,500),
				new RMapTableItem("タイトル(英語)",TYPE.STRING,500),
				new RMapTableItem("年月(From)",TYPE.DATE),
				new RMapTableItem("年月(To)",TYPE.DATE),
				new RMapTableItem("内容(日本語)",TYPE.STRING,15000),
				new RMapTableItem("内容(英語)",TYPE.STRING,15000),
				new RMapTableItem("主要な業績かどうか",RM_OPT_major_achievement),
				new RMapTableItem("公開の有無",RMJson.RM_OPT_display)
			);
	
	//// Utility class for Map-Table
	static enum TYPE { STRING,COUNTRY,DATE,NUMERIC,ASCII };
	
	/**
	 * Descriptor of one table. It ties a display name and a JSON type key to a factory for the
	 * record class T and to the column list. It only stores what it is given; no checking happens
	 * in the constructor.
	 */
	public static class RMapTable<T extends RM_BaseSet>
	{
		/**
		 * Japanese display name of the table, such as 論文 for published papers.
		 */
		public String name;
		/**
		 * JSON type key of the table, such as "published_papers". Each key in this file is the
		 * snake_case form that also appears in the "rm:..._id" keys of RM_AchiIdentifiers.
		 */
		public String type;
		
        /**
         * Column descriptors in declared order. The varargs array passed to the constructor is
         * stored as is.
         */
        RMapTableItem[] items;
        /**
         * Factory for a fresh record of the table's type, given as a constructor reference such as
         * RM_Award::new.
         */
        JSONValueCreator<T> value_creator;
        
        /**
         * Package-private, so tables can only be defined inside this package.
         */
        RMapTable(String name,String type,JSONValueCreator<T> creator,RMapTableItem ... items)
        {
        	this.name = name;
        	this.type = type;
        	this.value_creator = creator;
        	this.items = items;
        }
	}
	
	/**
	 * Describes one table column: its label, value kind, a length number, an empty-allowed flag
	 * and an optional choice list. Each constructor fills only some of these and leaves the rest
	 * at the defaults below.
	 */
	static class RMapTableItem
	{
		String name;
		/**
		 * Defaults to STRING. The option constructor does not change it, so choice columns also
		 * report STRING and must be told apart by a non-null option.
		 */
		TYPE  type = TYPE.STRING;
		/**
		 * Length given with typed columns: 500 for most names and titles, 100 for short codes and
		 * numbers, and 15000 for abstracts. It stays 0 when none is given.
		 */
		int nchars = 0;
		/**
		 * No constructor changes this, so every column defined in this file keeps true.
		 */
		boolean acceptEmpty = true;
		/**
		 * Choice list for option columns. It is null for every column built by the other three
		 * constructors.
		 */
		RM_Option option;
		
		/**
		 * Label-only column: type STRING, length 0 and no option. rmap_ResearchAreas uses this for
		 * its two classification numbers.
		 */
		RMapTableItem(String name)
		{
			this.name = name;
		}
		
		/**
		 * Typed column with a length, as in the 500 and 15000 string columns.
		 */
		RMapTableItem(String name,TYPE type,int nchars)
		{
			this.name = name;
			this.type = type;
			this.nchars = nchars;
		}

		/**
		 * Typed column without a length, used for DATE and COUNTRY columns. It delegates with
		 * nchars 0.
		 */
		RMapTableItem(String name,TYPE type)
		{
			this(name,type,0);
		}
		
		/**
		 * Choice column. The option must already be initialised when this runs, since the
		 * reference is copied at construction.
		 */
		RMapTableItem(String name,RM_Option option)
		{
			this.name = name;
			this.option = option;
		}
	}
	
	/* ---- Basic parts */
	
	public static class RM_MajorAchievement
	extends RM_Boolean
	{
		/**
		 * Builds a boolean node over the major/not-major choice list.
		 */
		RM_MajorAchievement()
		{
			super(RM_OPT_major_achievement);
		}
		
		/**
		 * Writes only the positive case: the JSON value becomes true when the flag is set and null
		 * otherwise, so a false or unset flag produces no explicit false.
		 */
		@Override
		public JsonValue createJsonValue(JSONContext ctx)
		{
			if (isTrue()) return JsonValue.TRUE;
			return null;
		}
	}
	
	/**
	 * See-also entry extended with a downloadable flag. RM_AchievementSeeAlso builds its see_also
	 * array from this type.
	 */
	static class RM_SeeAlsoDL
	extends RM_SeeAlso
	{
		RM_Boolean is_downloadable = defineNode("is_downloadable", new RM_BooleanCreator(RM_OPT_is_downloadable));	
	}
	
	/**
	 * Grant amounts as three text nodes: total, direct and indirect. RM_ResearchProject nests this
	 * under overall_grant_amount.
	 */
	public static class RM_GrantAmount
	extends RM_Object
	{
		RM_Text total_cost 	  = defineNode("total_cost",RM_Text::new);
		RM_Text direct_cost   = defineNode("direct_cost",RM_Text::new);
		RM_Text indirect_cost = defineNode("indirect_cost",RM_Text::new);
	}
	
	/**
	 * Pair of a type string and an id, under the JSON keys "type" and "id".
	 */
	public static class RM_Insert
	extends RM_Object
	{
		RM_Text rm_type = defineNode("type",RM_Text::new);
		RM_ID rm_id = defineNode("id",RM_ID::new);
	}
	
	/**
	 * One person's name as a single text node. RM_PersonNames keeps lists of these per language.
	 */
	public static class RM_Name
	extends RM_Object
	{
		public RM_Text name = defineNode("name",RM_Text::new);
	}

	/**
	 * Person names kept as two separate lists, English under "en" and Japanese under "ja", with no
	 * link between entries except their position in each list.
	 */
	public static class RM_PersonNames
	extends RM_Object
	{
		public JSONArray<RM_Name> en = defineArray("en", RM_Name::new);
		public JSONArray<RM_Name> ja = defineArray("ja", RM_Name::new);
		
		/**
		 * Pairs the two lists by index into bilingual entries. The Japanese name goes first and
		 * the English second, and an empty string fills in when one list is shorter. With two
		 * English names and one Japanese, the result is (ja0, en0) then ("", en1). Empty lists
		 * give an empty result.
		 */
		public List<MLText> getMLTexts()
		{
			ArrayList<MLText> list = new ArrayList<>();
			ArrayList<String> l_en = new ArrayList<>();
			ArrayList<String> l_ja = new ArrayList<>();
			// Copies out the plain strings first, so the pairing below works on indexable lists.
			for (RM_Name name : en) l_en.add(name.name.get());
			for (RM_Name name : ja) l_ja.add(name.name.get());
			
			// The result length is the larger of the two list sizes, so no name from either
			// language is dropped.
			int num = l_en.size();
			if (num < l_ja.size()) num = l_ja.size();

			// The index checks guard against the shorter list. Without them, get(i) would throw
			// once i passes that list's size.
			for (int i = 0; i < num; i++)
				list.add(new MLText(
						(i < l_ja.size())?l_ja.get(i):"",
						(i < l_en.size())?l_en.get(i):""
						));
			// The list is newly built on each call, so callers may change it without affecting the
			// node.
			return list;
		}
	}
	
	/**
	 * Patent applicant entry: an optional institution code under "rm:institution_code" plus a
	 * bilingual applicant name. RM_IndustrialPropertyRight holds an array of these.
	 */
	static class RM_Applicant
	extends RM_Object
	{
		/**
		 * Declared with a leading false argument, unlike applicant, which uses the two-argument
		 * form.
		 */
		public RM_ID rm_institution_code = defineNode(false,"rm:institution_code", RM_ID::new);
		public RM_MText applicant = defineNode("applicant",RM_MText::new);
	}
	
	/**
	 * One array per identifier scheme, each with its own JSON key. The keys prefixed "rm:" link to
	 * other ixdevel records.
	 */
	public static class RM_AchiIdentifiers
	extends RM_Object
	{
		/**
		 * The first three keys here use the two-argument defineArray form. Most of the others pass
		 * a leading false, except cinii_nr_id, cinii_cr_id, isbn, ean, asin, orcid_other_id and
		 * grant_number.
		 */
		public JSONArray<RM_ID> doi          	 = defineArray("doi",RM_ID::new);
		public JSONArray<RM_ID> issn         	 = defineArray("issn",RM_ID::new);
		public JSONArray<RM_ID> e_issn       	 = defineArray("e_issn",RM_ID::new);
		public JSONArray<RM_ID> dblp_id     	 = defineArray(false,"dblp_id",RM_ID::new);
		public JSONArray<RM_ID> jamas_id     	 = defineArray(false,"jamas_id",RM_ID::new);
		public JSONArray<RM_ID> j_global_id  	 = defineArray(false,"j_global_id",RM_ID::new);
		public JSONArray<RM_ID> cinii_na_id   	 = defineArray(false,"cinii_na_id",RM_ID::new);
		public JSONArray<RM_ID> cinii_nc_id   	 = defineArray(false,"cinii_nc_id",RM_ID::new);
		public JSONArray<RM_ID> cinii_nr_id   	 = defineArray("cinii_nr_id",RM_ID::new);
		public JSONArray<RM_ID> cinii_cr_id   	 = defineArray("cinii_cr_id",RM_ID::new);
		public JSONArray<RM_ID> orcid_put_cd 	 = defineArray(false,"orcid_put_cd",RM_ID::new);
		public JSONArray<RM_ID> arxiv_id     	 = defineArray(false,"arxiv_id",RM_ID::new);
		public JSONArray<RM_ID> pm_id       	 = defineArray(false,"pm_id",RM_ID::new);
		public JSONArray<RM_ID> pmc_id       	 = defineArray(false,"pmc_id",RM_ID::new);
		public JSONArray<RM_ID> scopus_id    	 = defineArray(false,"scopus_id",RM_ID::new);
		public JSONArray<RM_ID> wos_id       	 = defineArray(false,"wos_id",RM_ID::new);
		public JSONArray<RM_ID> bibcode      	 = defineArray(false,"bibcode",RM_ID::new);
		public JSONArray<RM_ID> isbn           	 = defineArray("isbn",RM_ID::new);
		public JSONArray<RM_ID> ean          	 = defineArray("ean",RM_ID::new);
		public JSONArray<RM_ID> asin         	 = defineArray("asin",RM_ID::new);
		public JSONArray<RM_ID> orcid_other_id = defineArray("orcid_other_id",RM_ID::new);
		public JSONArray<RM_ID> grant_number   = defineArray("grant_number",RM_ID::new);
		public JSONArray<RM_ID> gakkai_jst_id  = defineArray(false,"gakkai_jst_id",RM_ID::new);
		/**
		 * The cross-links to other record kinds start here, one array per kind. Each key's middle
		 * part matches the singular form of a table type key.
		 */
		public JSONArray<RM_ID> rm_research_project_id  = defineArray(false,"rm:research_project_id",RM_ID::new);
        public JSONArray<RM_ID> rm_published_paper_id   = defineArray(false,"rm:published_paper_id",RM_ID::new);
        public JSONArray<RM_ID> rm_misc_id   			= defineArray(false,"rm:misc_id",RM_ID::new);
        public JSONArray<RM_ID> rm_book_etc_id   		= defineArray(false,"rm:book_etc_id",RM_ID::new);
        public JSONArray<RM_ID> rm_presentation_id      = defineArray(false,"rm:presentation_id",RM_ID::new);
        public JSONArray<RM_ID> rm_award_id      		= defineArray(false,"rm:award_id",RM_ID::new);
        public JSONArray<RM_ID> rm_work_id      		= defineArray(false,"rm:work_id",RM_ID::new);
        public JSONArray<RM_ID> rm_industrial_property_right_id      = defineArray(false,"rm:industrial_property_right_id",RM_ID::new);
        public JSONArray<RM_ID> rm_social_contribution_id      		 = defineArray(false,"rm:social_contribution_id",RM_ID::new);
        public JSONArray<RM_ID> rm_media_coverage_id      	 		 = defineArray(false,"rm:media_coverage_id",RM_ID::new);
        public JSONArray<RM_ID> rm_academic_contribution_id     	 = defineArray(false,"rm:academic_contribution_id",RM_ID::new);
	}
	
	/**
	 * Attached-dataset details. Every field is declared with a leading false. Papers,
	 * presentations, works, social and academic contributions and RM_Other each hold one of these
	 * under "dataset".
	 */
	static class RM_DataSet
	extends RM_Object
	{
		/**
		 * Dataset name as single-language text. The other-type description below is bilingual.
		 */
		public RM_Text dataset_name = defineNode(false,"dataset_name",RM_Text::new);
		public RM_Chooser dataset_type = defineNode(false,"dataset_type",new RM_ChooserCreator(RM_OPT_dataset_type));
		public RM_MText dataset_other_type = defineNode(false,"dataset_other_type",RM_MText::new);
		public RM_Text access_url = defineNode(false,"access_url",RM_Text::new);
		public RM_Text rm_media_type = defineNode(false,"rm:media_type",RM_Text::new);
		/**
		 * Password flag built by the plain RM_Boolean constructor, with no option list, unlike the
		 * option-backed booleans elsewhere in this file.
		 */
		public RM_Boolean rm_use_password = defineNode(false,"rm:use_password",RM_Boolean::new);
	}
	
	/* -------------------  Core definition part */
	static class RM_Achievement
	extends RM_BaseSet
	{
		/**
		 * Uses RM_MajorAchievement, so every subclass writes "major_achievement" only when it is
		 * true. The field type stays RM_Boolean.
		 */
		public RM_Boolean major_achievement = defineNode("major_achievement",RM_MajorAchievement::new);
	}
	
	/**
	 * Achievement with a see_also list. It overrides getUTLFId to derive the record's UTLF id from
	 * those entries.
	 */
	static class RM_AchievementSeeAlso
	extends RM_Achievement
	{
		/**
		 * Built by RM_SeeAlsoDL::new, so each entry also carries the is_downloadable flag.
		 */
		JSONArray<RM_SeeAlsoDL> seeAlso = defineArray("see_also", RM_SeeAlsoDL::new);
		
		/**
		 * Walks the see-also entries in list order and returns the first id that RMapAPI.id2utlfId
		 * turns into a non-null UTLFId. If the first entry fails to convert and the second
		 * succeeds, the second's id is returned.
		 */
		@Override public UTLFId getUTLFId()
		{
			for (RM_SeeAlsoDL seeAlsoDL : seeAlso)
			{
				// The conversion is done per entry, so an entry whose id does not convert is
				// skipped rather than ending the search.
				UTLFId id = RMapAPI.id2utlfId(seeAlsoDL.getId());
				if (id != null) return id;
			}
			// Reached when the list is empty or no entry's id converts.
			return null;
		}
	}
	
	/**
	 * Research keyword record. It extends RM_BaseSet directly, so it has no major-achievement
	 * flag, matching its table, which has no 主要 column.
	 */
	public static class RM_ResearchInterest
	extends RM_BaseSet
	{
		public RM_MText keyword = defineNode("keyword",RM_MText::new);
	}
	
	/**
	 * Research-area record. It also extends RM_BaseSet directly, so it has no major flag.
	 */
	public static class RM_ResearchArea
	extends RM_BaseSet
	{
		public RM_Text	discipline_number = defineNode("discipline_number", RM_Text::new);
		public RM_Text   item_number = defineNode("item_number",   RM_Text::new);
		/**
		 * discipline and research_field pass a leading false, while the two numbers and
		 * research_keyword use the two-argument form.
		 */
		public RM_MText discipline = defineNode(false,"discipline", RM_MText::new);
		public RM_MText research_field = defineNode(false,"research_field", RM_MText::new);
		public RM_MText  research_keyword = defineNode("research_keyword",  RM_MText::new);
	}
	
	/**
	 * Career record. Its institution code is declared with a leading false, and every other field
	 * uses the two-argument form.
	 */
	public static class RM_ResearchExperience
	extends RM_Achievement
	{
		public RM_Date from_date 			= defineNode("from_date",			RM_Date::new);
		public RM_Date to_date 				= defineNode("to_date",				RM_Date::new);
		public RM_ID rm_institution_code 	= defineNode(false,"rm:institution_code",	RM_ID::new);
		public RM_MText affiliation 		= defineNode("affiliation",			RM_MText::new);
		public RM_MText section 			= defineNode("section",				RM_MText::new);
		public RM_MText job 				= defineNode("job",					RM_MText::new);
		/**
		 * The chooser's codes come from RMJson.RM_OPT_job_class, a list held outside this file,
		 * rather than from an option declared here.
		 */
		public RM_Chooser job_class 		= defineNode("job_class",new RM_ChooserCreator(RMJson.RM_OPT_job_class));
		public RM_MText job_title 			= defineNode("job_title",			RM_MText::new);
		public RM_MText note 				= defineNode("note",				RM_MText::new);
		public  RM_Country address_country  = defineNode("address_country",	 RM_Country::new);
	}
	
	/**
	 * Education record. Its fields mirror the education table's columns, with each bilingual
	 * column pair held as one RM_MText.
	 */
	public static class RM_Education
	extends RM_Achievement
	{
		public RM_Date from_date 			= defineNode("from_date",			RM_Date::new);
		public RM_Date to_date 				= defineNode("to_date",				RM_Date::new);
		public RM_ID rm_institution_code 	= defineNode(false,"rm:institution_code",	RM_ID::new);
		public RM_MText affiliation 		= defineNode("affiliation",			RM_MText::new);
		public RM_MText department 			= defineNode("department",			RM_MText::new);
		public RM_MText course 				= defineNode("course",				RM_MText::new);
		public RM_MText note 				= defineNode("note",				RM_MText::new);
		public RM_Country address_country 	= defineNode("address_country", RM_Country::new);
	}
	
	/**
	 * Committee-membership record. The committee_type chooser reads the same list as the table's
	 * 団体区分 column.
	 */
	public static class RM_CommitteeMembership
	extends RM_Achievement
	{
		public RM_Date from_date 		    = defineNode("from_date",			RM_Date::new);
		public RM_Date to_date 			    = defineNode("to_date",				RM_Date::new);
		public RM_MText committee_name 	    = defineNode("committee_name",		RM_MText::new);
		public RM_MText association 	    = defineNode("association",			RM_MText::new);
		public RM_MText description 	    = defineNode("description",			RM_MText::new);
		public RM_Chooser committee_type 	= defineNode("committee_type",new RM_ChooserCreator(RM_OPT_committee_type));
	}
	
	/**
	 * Award record. It is one of six record types here that override checkForRegister. The others
	 * are RM_PublishedPaper_MISC, which covers papers and MISC, RM_BookEtc, RM_Presentation and
	 * RM_Work.
	 */
	public static class RM_Award
	extends RM_AchievementSeeAlso
	{
		public RM_MText award_name  = defineNode("award_name",RM_MText::new);
		/**
		 * Structured list of winners. winners_text below keeps a bilingual free-text form next to
		 * it.
		 */
		public RM_PersonNames winners = defineNode("winners",RM_PersonNames::new);
		/**
		 * Declared with a leading false, like the other *_text companions of person-name lists in
		 * this file.
		 */
		public RM_MText winners_text = defineNode(false,"winners_text",RM_MText::new);
		public RM_MText award_title = defineNode("award_title",RM_MText::new);
		public RM_MText association = defineNode("association",RM_MText::new);
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_Date award_date  	= defineNode("award_date",RM_Date::new);
		public RM_Chooser award_type= defineNode("award_type",new RM_ChooserCreator(RM_OPT_award_type));
		public RM_Country address_country = defineNode("address_country",RM_Country::new);
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
		
		/**
		 * Requires at least one language of the award name. The error text says the award name is
		 * not registered.
		 */
		@Override
		public boolean checkForRegister(StringBuilder err)
		{
			boolean st = true;
			// The name is rejected only when both the English and the Japanese parts are invalid,
			// so one valid language is enough.
			if (!award_name.en.isValid() && !award_name.ja.isValid())
			{ err.append("賞名が登録されていません．"); st = false; }
			// The message is appended to err without clearing it, so a caller can collect errors
			// from several records in one builder.
			return st;
		}
	}
	
	/**
	 * Shared base for published papers and MISC. The two subclasses differ only in the name and
	 * option list of their type chooser.
	 */
	public static class RM_PublishedPaper_MISC
	extends RM_AchievementSeeAlso
	{ 
		public RM_MText paper_title  = defineNode("paper_title",RM_MText::new);
		public RM_PersonNames authors = defineNode("authors",RM_PersonNames::new);
		/**
		 * An array, so a paper can list several owner roles at once, each one a chooser over the
		 * same list.
		 */
		public JSONArray<RM_Chooser> published_paper_owner_roles
			= defineArray("published_paper_owner_roles",new RM_ChooserCreator(RM_OPT_published_paper_owner_role));
		
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_MText publisher = defineNode("publisher",RM_MText::new);
		public RM_Date publication_date = defineNode("publication_date",RM_Date::new);
		public RM_MText publication_name = defineNode("publication_name",RM_MText::new);
		public RM_Text volume = defineNode("volume",RM_Text::new);
		public RM_Text number = defineNode("number",RM_Text::new);
		public RM_Text starting_page = defineNode("starting_page",RM_Text::new);
		public RM_Text ending_page = defineNode("ending_page",RM_Text::new);
		
		/**
		 * Languages are an array of RM_Language nodes, not choosers over RM_OPT_language.
		 */
		public JSONArray<RM_Language> languages = defineArray("languages",RM_Language::new);
		public RM_Boolean referee = defineNode("referee",new RM_BooleanCreator(RM_OPT_referee));
		public RM_Boolean invited = defineNode("invited",new RM_BooleanCreator(RM_OPT_invited));
		
		/**
		 * Declared with a leading false, as are all dataset nodes in this file.
		 */
		public RM_DataSet dataset = defineNode(false,"dataset",RM_DataSet::new);
		
		public RM_Boolean is_international_journal = defineNode("is_international_journal",new RM_BooleanCreator(RM_OPT_is_international_journal));
		public RM_Boolean is_international_collaboration = defineNode("is_international_collaboration",new RM_BooleanCreator(RM_OPT_is_international_collaboration));
		/**
		 * Written under the prefixed key "rm:is_open_access" and declared with a leading false,
		 * unlike the other boolean fields in this class.
		 */
		public RM_Boolean rm_is_open_access = defineNode(false,"rm:is_open_access",new RM_BooleanCreator(RM_OPT_rm_is_open_access));
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
		
		@Override
		public boolean checkForRegister(StringBuilder err)
		{
			boolean st = true;
			if (!paper_title.en.isValid() && !paper_title.ja.isValid())
			{ err.append("タイトルが登録されていません．"); st = false; }
			return st;
		}
	}
	
	/**
	 * Published-paper record: the shared fields plus published_paper_type. rmap_PublishedPapers
	 * creates it.
	 */
	public static class RM_PublishedPaper
	extends RM_PublishedPaper_MISC
	{
		public RM_Chooser published_paper_type = defineNode("published_paper_type",new RM_ChooserCreator(RM_OPT_published_paper_type));
	}
	
	/**
	 * MISC record: the shared fields plus misc_type. rmap_MISC creates it.
	 */
	public static class RM_MISC
	extends RM_PublishedPaper_MISC
	{
		public RM_Chooser misc_type = defineNode("misc_type",new RM_ChooserCreator(RM_OPT_misc_type));
	}
	
	/**
	 * Book record. Registration requires a title in at least one language.
	 */
	public static class RM_BookEtc
	extends RM_AchievementSeeAlso
	{
		public RM_MText book_title  = defineNode("book_title",RM_MText::new);
		public RM_Chooser book_owner_role = defineNode("book_owner_role",new RM_ChooserCreator(RM_OPT_book_owner_role));
		public RM_PersonNames authors = defineNode("authors",RM_PersonNames::new);
		/**
		 * Original authors, for translated works. originators_text keeps a free-text form next to
		 * the structured list.
		 */
		public RM_PersonNames originators = defineNode("originators",RM_PersonNames::new);
		public RM_MText originators_text = defineNode(false,"originators_text",RM_MText::new);
		public RM_MText book_owner_range = defineNode("book_owner_range",RM_MText::new);
		public RM_MText publisher = defineNode("publisher",RM_MText::new);
		public RM_Date publication_date = defineNode("publication_date",RM_Date::new);
		public RM_Text total_page = defineNode("total_page",RM_Text::new);
		public RM_Text rep_page = defineNode("rep_page",RM_Text::new);
		public JSONArray<RM_Language> languages = defineArray("languages",RM_Language::new);
		public RM_Boolean referee = defineNode("referee",new RM_BooleanCreator(RM_OPT_referee));
		public RM_Chooser book_type = defineNode("book_type",new RM_ChooserCreator(RM_OPT_book_type));
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_Boolean is_international_collaboration = defineNode("is_international_collaboration",new RM_BooleanCreator(RM_OPT_is_international_collaboration));
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
		
		/**
		 * Same rule as the other checks: it fails only when both title parts are invalid, and it
		 * appends the message that the title is not registered.
		 */
		@Override
		public boolean checkForRegister(StringBuilder err)
		{
			boolean st = true;
			if (!book_title.en.isValid() && !book_title.ja.isValid())
			{ err.append("タイトルが登録されていません．"); st = false; }
			return st;
		}
	}
	
	/**
	 * Presentation record. It is one of two classes, with RM_PublishedPaper_MISC, that define
	 * rm:is_open_access.
	 */
	public static class RM_Presentation
	extends RM_AchievementSeeAlso
	{
		public RM_MText presentation_title = defineNode("presentation_title",RM_MText::new);
		public RM_PersonNames presenters = defineNode("presenters",RM_PersonNames::new);
		public RM_MText presenters_text = defineNode(false,"presenters_text",RM_MText::new);
		public RM_MText event = defineNode("event",RM_MText::new);
		public RM_Date publication_date = defineNode("publication_date",RM_Date::new);
		public RM_Date from_event_date  = defineNode("from_event_date",RM_Date::new);
		public RM_Date to_event_date    = defineNode("to_event_date",RM_Date::new);
		public RM_Boolean invited 		= defineNode("invited",new RM_BooleanCreator(RM_OPT_invited));
		public JSONArray<RM_Language> languages = defineArray("languages",RM_Language::new);
		public RM_Chooser presentation_type = defineNode("presentation_type",new RM_ChooserCreator(RM_OPT_presentation_type));
		public RM_DataSet dataset = defineNode(false,"dataset",RM_DataSet::new);
		public RM_MText promoter = defineNode("promoter",RM_MText::new);
		public RM_MText location = defineNode("location",RM_MText::new);
		public RM_Country address_country = defineNode("address_country",RM_Country::new);
		public RM_MText description = defineNode("description",RM_MText::new);
		/**
		 * Reads the domestic/international conference list, unlike journals, which use
		 * RM_OPT_is_international_journal.
		 */
		public RM_Boolean is_international_presentation = defineNode("is_international_presentation",new RM_BooleanCreator(RM_OPT_is_international_presentation));
		public RM_Boolean is_international_collaboration = defineNode("is_international_collaboration",new RM_BooleanCreator(RM_OPT_is_international_collaboration));
		public RM_Boolean rm_is_open_access = defineNode(false,"rm:is_open_access",new RM_BooleanCreator(RM_OPT_rm_is_open_access));
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
		
		/**
		 * Fails only when neither title language is valid, and it appends to err without resetting
		 * it.
		 */
		@Override
		public boolean checkForRegister(StringBuilder err)
		{
			boolean st = true;
			if (!presentation_title.en.isValid() && !presentation_title.ja.isValid())
			{ err.append("タイトルが登録されていません．"); st = false; }
			return st;
		}
	}
	
	/**
	 * Teaching-experience record. It has no identifiers node and no checkForRegister override.
	 */
	public static class RM_TeachingExperience
	extends RM_AchievementSeeAlso
	{
		public RM_MText subject_name = defineNode("subject_name",RM_MText::new);
		public RM_ID rm_institution_code = defineNode(false,"rm:institution_code",RM_ID::new);
		public RM_MText institution_name = defineNode("institution_name",RM_MText::new);
		public RM_Date from_date  = defineNode("from_date",RM_Date::new);
		public RM_Date to_date    = defineNode("to_date",RM_Date::new);
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_Chooser teaching_experience_type = defineNode("teaching_experience_type",new RM_ChooserCreator(RM_OPT_teaching_experience_type));
		public RM_Country address_country = defineNode("address_country",RM_Country::new);
	}
	
	/**
	 * Society-membership record with name, period and identifiers. It defines no registration
	 * check of its own.
	 */
	public static class RM_AssociationMembership
	extends RM_AchievementSeeAlso
	{
		public RM_MText academic_society_name = defineNode("academic_society_name",RM_MText::new);
		public RM_Date from_date  = defineNode("from_date",RM_Date::new);
		public RM_Date to_date    = defineNode("to_date",RM_Date::new);
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
	}
	
	/**
	 * Work record. Registration requires a work title in at least one language.
	 */
	public static class RM_Work
	extends RM_AchievementSeeAlso
	{
		public RM_MText work_title = defineNode("work_title",RM_MText::new);
        public RM_PersonNames creators = defineNode("creators",RM_PersonNames::new);
		public RM_MText creators_text = defineNode(false,"creators_text",RM_MText::new);
		public RM_Chooser work_type = defineNode("work_type",new RM_ChooserCreator(RM_OPT_work_type));
		public RM_Date from_date = defineNode("from_date",RM_Date::new);
		public RM_Date to_date = defineNode("to_date",RM_Date::new);
		public RM_DataSet dataset = defineNode(false,"dataset",RM_DataSet::new);
		public RM_MText location = defineNode("location",RM_MText::new);
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_Boolean is_international_collaboration = defineNode("is_international_collaboration",new RM_BooleanCreator(RM_OPT_is_international_collaboration));
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
		
		/**
		 * The error text says the work name is not registered. It is returned as false rather than
		 * thrown.
		 */
		@Override
		public boolean checkForRegister(StringBuilder err)
		{
			boolean st = true;
			if (!work_title.en.isValid() && !work_title.ja.isValid())
			{ err.append("作品名が登録されていません．"); st = false; }
			return st;
		}
	}
	
	/**
	 * Research-project record. It defines no registration check of its own.
	 */
	public static class RM_ResearchProject
	extends RM_AchievementSeeAlso
	{
		public RM_MText research_project_title = defineNode("research_project_title",RM_MText::new);
		public RM_PersonNames investigators = defineNode("investigators",RM_PersonNames::new);
		public RM_MText offer_organization = defineNode("offer_organization",RM_MText::new);
		public RM_MText system_name = defineNode("system_name",RM_MText::new);
		public RM_MText category = defineNode("category",RM_MText::new);
		public RM_MText institution_name = defineNode("institution_name",RM_MText::new);
		public RM_Date from_date = defineNode("from_date",RM_Date::new);
		public RM_Date to_date = defineNode("to_date",RM_Date::new);
		public RM_Chooser research_project_owner_role = defineNode("research_project_owner_role",new RM_ChooserCreator(RM_OPT_research_project_owner_role));
		/**
		 * The three amounts nest under one object, while the table lists them as three separate
		 * NUMERIC columns.
		 */
		public RM_GrantAmount overall_grant_amount = defineNode("overall_grant_amount",RM_GrantAmount::new);
		/**
		 * Free-text amount alongside the structured one, declared with a leading false.
		 */
		public RM_MText overall_grant_amount_text = defineNode(false,"overall_grant_amount_text",RM_MText::new);
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_Chooser fund_type = defineNode("fund_type",new RM_ChooserCreator(RM_OPT_fund_type));
		public RM_Boolean is_international_collaboration = defineNode("is_international_collaboration",new RM_BooleanCreator(RM_OPT_is_international_collaboration));
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
	}
	
	/**
	 * Industrial-property record. Each number field is paired with a date field, and applicants
	 * are an array of RM_Applicant.
	 */
	public static class RM_IndustrialPropertyRight
	extends RM_AchievementSeeAlso
	{
		public RM_Chooser industrial_property_right_type = defineNode("industrial_property_right_type",new RM_ChooserCreator(RM_OPT_industrial_property_right_type));
		public RM_MText industrial_property_right_title = defineNode("industrial_property_right_title",RM_MText::new);
		public RM_PersonNames inventors = defineNode("inventors",RM_PersonNames::new);
		public RM_MText inventors_text = defineNode(false,"inventors_text",RM_MText::new);
		public RM_Text application_number = defineNode("application_number",RM_Text::new);
		public RM_Date application_date = defineNode("application_date",RM_Date::new);
		/**
		 * An array, so several applicant institutions can be recorded, each with an optional
		 * institution code.
		 */
		public JSONArray<RM_Applicant> applicants = defineArray("applicants",RM_Applicant::new);
		public RM_Text patent_announcement_number = defineNode("patent_announcement_number",RM_Text::new);
		public RM_Date patent_announcement_date = defineNode("patent_announcement_date",RM_Date::new);
		public RM_Text patent_publication_number = defineNode("patent_publication_number",RM_Text::new);
		public RM_Date patent_publication_date = defineNode("patent_publication_date",RM_Date::new);
		public RM_Text patent_number = defineNode("patent_number",RM_Text::new);
		public RM_Date registration_date = defineNode("registration_date",RM_Date::new);
		public RM_Date issue_date = defineNode("issue_date",RM_Date::new);
		public RM_MText right_holder = defineNode("right_holder",RM_MText::new);
		public RM_Chooser applicant_country = defineNode("applicant_country",new RM_ChooserCreator(RM_OPT_applicant_country));
		public RM_Chooser acquisition_country = defineNode("acquisition_country",new RM_ChooserCreator(RM_OPT_acquisition_country));
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
	}
	
	/**
	 * Social-contribution record. Roles and audience are arrays of choosers, while the activity
	 * type is a single chooser.
	 */
	public static class RM_SocialContribution
	extends RM_AchievementSeeAlso
	{
		public RM_MText social_contribution_title = defineNode("social_contribution_title",RM_MText::new);
		/**
		 * Multi-valued roles, with each entry checked against the social-contribution role list.
		 */
		public JSONArray<RM_Chooser> social_contribution_roles
			= defineArray("social_contribution_roles",new RM_ChooserCreator(RM_OPT_social_contribution_role));
		public RM_MText promoter = defineNode("promoter",RM_MText::new);
		public RM_MText event = defineNode("event",RM_MText::new);
		public RM_Date from_event_date  = defineNode("from_event_date",RM_Date::new);
		public RM_Date to_event_date    = defineNode("to_event_date",RM_Date::new);
		public RM_DataSet dataset = defineNode(false,"dataset",RM_DataSet::new);
		public RM_MText location = defineNode("location",RM_MText::new);
		public RM_Chooser social_contribution_type = defineNode("social_contribution_type",new RM_ChooserCreator(RM_OPT_social_contribution_type));
		/**
		 * Multi-valued audience, each entry a chooser over RM_OPT_audience.
		 */
		public JSONArray<RM_Chooser> audience = defineArray("audience",new RM_ChooserCreator(RM_OPT_audience));
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
	}
	
	/**
	 * Media-coverage record with title, writer choice, outlet, date, location, type, description
	 * and identifiers.
	 */
	public static class RM_MediaCoverage
	extends RM_AchievementSeeAlso
	{
		public RM_MText media_coverage_title = defineNode("media_coverage_title",RM_MText::new);
		/**
		 * Records whether the subject wrote the coverage, using the three-item self/other list.
		 */
		public RM_Chooser writer_myself = defineNode("writer_myself",new RM_ChooserCreator(RM_OPT_writer_myself));
		public RM_MText publisher = defineNode("publisher",RM_MText::new);
		public RM_MText event = defineNode("event",RM_MText::new);
		public RM_Date publication_date = defineNode("publication_date",RM_Date::new);
		public RM_MText location = defineNode("location",RM_MText::new);
		public RM_Chooser media_coverage_type = defineNode("media_coverage_type",new RM_ChooserCreator(RM_OPT_media_coverage_type));
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
	}
	
	/**
	 * Academic-contribution record. Its roles are an array, while its type is a single chooser.
	 */
	public static class RM_AcademicContribution
	extends RM_AchievementSeeAlso
	{
		public RM_MText academic_contribution_title = defineNode("academic_contribution_title",RM_MText::new);
		public RM_Chooser academic_contribution_type = defineNode("academic_contribution_type",new RM_ChooserCreator(RM_OPT_academic_contribution_type));
		/**
		 * Multi-valued roles over RM_OPT_academic_contribution_role. That list has no empty unset
		 * entry.
		 */
		public JSONArray<RM_Chooser> academic_contribution_roles
			= defineArray("academic_contribution_roles",new RM_ChooserCreator(RM_OPT_academic_contribution_role));
		public RM_MText promoter = defineNode("promoter",RM_MText::new);
		public RM_Date from_event_date  = defineNode("from_event_date",RM_Date::new);
		public RM_Date to_event_date    = defineNode("to_event_date",RM_Date::new);
		public RM_DataSet dataset = defineNode(false,"dataset",RM_DataSet::new);
		public RM_MText location = defineNode("location",RM_MText::new);
		public RM_MText description = defineNode("description",RM_MText::new);
		public RM_Boolean is_international_collaboration = defineNode("is_international_collaboration",new RM_BooleanCreator(RM_OPT_is_international_collaboration));
		public RM_AchiIdentifiers identifiers = defineNode("identifiers",RM_AchiIdentifiers::new);
	}
	
	/**
	 * Catch-all record. It extends RM_Achievement, so it keeps the major flag but has no see_also
	 * list or UTLF lookup.
	 */
	public static class RM_Other
	extends RM_Achievement
	{
		public RM_MText other_title = defineNode("other_title",RM_MText::new);
		public RM_Date from_date  = defineNode("from_date",RM_Date::new);
		public RM_Date to_date    = defineNode("to_date",RM_Date::new);
		public RM_DataSet		 dataset = defineNode(false,"dataset",RM_DataSet::new);
		public RM_MText description		 = defineNode("description",RM_MText::new);
	}
	
	/**
	 * Registry of the nineteen tables in a fixed order. It is filled once by the static block
	 * below.
	 */
	static ArrayList<RMapTable<? extends RM_BaseSet>> l_ixdevel_tables = new ArrayList<>();
	/**
	 * Runs after every table field above has been initialised, because static initialisers execute
	 * in textual order, so none of the added references is null. The order of the add calls sets
	 * the iteration order of l_ixdevel_tables.
	 */
	static
	{
		l_ixdevel_tables.add(rmap_ResearchInterests);
		l_ixdevel_tables.add(rmap_ResearchAreas);
		l_ixdevel_tables.add(rmap_ResearchExperience);
		l_ixdevel_tables.add(rmap_Education);
		l_ixdevel_tables.add(rmap_CommitteeMemberships);
		l_ixdevel_tables.add(rmap_Awards);
		l_ixdevel_tables.add(rmap_PublishedPapers);
		l_ixdevel_tables.add(rmap_MISC);
		l_ixdevel_tables.add(rmap_BooksEtc);
		l_ixdevel_tables.add(rmap_Presentations);
		l_ixdevel_tables.add(rmap_TeachingExperience);
		l_ixdevel_tables.add(rmap_AssociationMemberships);
		l_ixdevel_tables.add(rmap_Works);
		l_ixdevel_tables.add(rmap_ResearchProjects);
		l_ixdevel_tables.add(rmap_IndustrialPropertyRights);
		l_ixdevel_tables.add(rmap_SocialContribution);
		l_ixdevel_tables.add(rmap_MediaCoverage);
		l_ixdevel_tables.add(rmap_AcademicContribution);
		l_ixdevel_tables.add(rmap_Others);
	}

}
