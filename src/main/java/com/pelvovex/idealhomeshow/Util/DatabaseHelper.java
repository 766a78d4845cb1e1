/*
 * Keeps the app's cached event content and its queued outgoing requests in one local SQLite
 * database, opened through SQLiteOpenHelper, which calls onCreate on the first open and onUpgrade
 * when the stored version is below DATABASE_VERSION. Every table is a plain set of TEXT columns,
 * and most tables get a group of public methods: a has* check that counts matching rows, an
 * insert*, an update* or delete*, and a get* returning an open Cursor on the same filter. Rows are
 * found only by equality on their filter columns, and no table but the two pending-request ones
 * has a key, so a row stays unique only if has* is checked before insert*. Each method fetches its
 * database handle from the helper on every call, and most lookups bind their arguments through
 * queryArgs.
 */
package com.pelvovex.idealhomeshow.Util;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * Building an instance does not touch the disk; SQLiteOpenHelper opens or creates the database
 * file on the first getReadableDatabase or getWritableDatabase call, and that is when onCreate or
 * onUpgrade runs.
 */
public class DatabaseHelper extends SQLiteOpenHelper {


	/**
	 * SQLiteOpenHelper stores this number in the database file. Raising it makes the next open
	 * call onUpgrade with the old number, so each step needs its own branch there, as the branch
	 * for version 1 creates the three tables that version 2 added.
	 */
	private static final int DATABASE_VERSION = 2;
	/**
	 * File name of the database in the app's database directory; changing it makes the helper open
	 * a new empty database through onCreate, and the file under the old name is left where it was.
	 */
	private static final String DATABASE_NAME = "PelvoVex";

	/**
	 * Presentation cache with one data string per event, type and user; those three columns are
	 * the filter for has, get and update, and update writes only the data column.
	 */
	public static final String TABLE_EVENT_PRESENTATION_DATA = "EventPresantationData";
	public static final String COLUMN_PRESENTATION_EVENT_ID = "presan_EventId";
	public static final String COLUMN_PRESENTATION_USER_ID = "presan_userId";
	public static final String COLUMN_PRESENTATION_DATA = "presan_Data";
	public static final String COLUMN_PRESENTATION_TYPE = "presan_type";

	/**
	 * CMS content keyed by event and CMS id. No update method exists for this table, so changing a
	 * row means deleteCmsListing followed by insertCmsListing.
	 */
	public static final String TABLE_CMS_LISTING= "CMSListing";
	public static final String COLUMN_CMS_EVENT_ID = "CmsEventId";
	public static final String COLUMN_CMS_ID = "CmsId";
	public static final String COLUMN_CMS_DATA = "CmsData";


	/**
	 * Notes keyed by event and user; like the CMS table they are changed only through delete and
	 * insert.
	 */
	public static final String TABLE_NOTES_LISTING= "NotesListing";
	public static final String COLUMN_NOTES_EVENT_ID = "NotesEventId";
	public static final String COLUMN_NOTES_USER_ID = "NotesUserId";
	public static final String COLUMN_NOTES_DATA = "NotesData";

	/**
	 * Attendee listings keyed by event, user and tag; the tag lets one user hold several listings
	 * for the same event.
	 */
	public static final String TABLE_ATTENDEE_LISTING= "AttendeeListing";
	public static final String COLUMN_LISTING_EVENT_ID = "ListingEventId";
	public static final String COLUMN_LISTING_USER_ID = "ListingUserId";
	public static final String COLUMN_LISTING_DATA = "ListingData";
	public static final String COLUMN_LISTING_TAG = "ListingTag";

	/**
	 * Events keyed by event_id alone. The activity table uses the same column name, which causes
	 * no clash because every query names its table.
	 */
	public static final String TABLE_EVENT_LIST= "EventList";
	public static final String COLUMN_EVENT_EVENT_ID = "event_id";
	public static final String COLUMN_EVENT_EVENT_NAME = "event_name";
	public static final String COLUMN_EVENT_FACEBOOK_LOGIN = "facebook_login";
	public static final String COLUMN_EVENT_EVENT_TYPE = "event_type";
	public static final String COLUMN_EVENT_LOGO_IMAGES = "logo_images";
	public static final String COLUMN_EVENT_FUNDREASING_ENABLED = "fundraising_enbled";

	/**
	 * One home data string per event, looked up, updated and inserted by the event id only.
	 */
	public static final String TABLE_EVENT_HOME= "EventHomeData";
	public static final String COLUMN_HOME_EVENT_ID = "home_EventId";
	public static final String COLUMN_HOME_EVENT_DATA = "home_EventDatas";

	/**
	 * Agenda data keyed by event, kind, type and user. Its user column name user_id is also used
	 * by the detail agenda table.
	 */
	public static final String TABLE_AGENDA_DATA= "EventAgendaData";
	public static final String COLUMN_AGENDA_EVENT_ID = "agenda_EventId";
	public static final String COLUMN_AGENDA_KIND = "agenda_kind";
	public static final String COLUMN_AGENDA_TYPE = "agenda_type";
	public static final String COLUMN_AGENDA_DATA = "agenda_Data";
	public static final String COLUMN_AGENDA_USER_ID = "user_id";


	/**
	 * Per-agenda detail rows keyed by event, agenda id and user; update rewrites only the agenda
	 * text.
	 */
	public static final String TABLE_DETAIL_AGENDA= "DetailAgendaData";
	public static final String COLUMN_DETAIL_AGENDA_EVENT_ID = "detailAgenda_eventId";
	public static final String COLUMN_DETAIL_AGENDA_USER_ID = "user_id";
	public static final String COLUMN_DETAIL_AGENDA_AGENDA_ID = "detail_agendaId";
	public static final String COLUMN_DETAIL_AGENDA_AGENDA = "detail_agenda";

	/**
	 * Queue of outgoing requests. The id is an integer key that SQLite assigns, so rows that are
	 * identical in every other column may coexist, and hasPendingRequest is the only check against
	 * that.
	 */
	public static final String TABLE_PENDING_REQUEST= "PendingRequest";
	public static final String COLUMN_PENDING_REQUEST_ID = "PendingRequestId";
	public static final String COLUMN_PENDING_REQUEST_EVENT_ID = "PendingRequestEventId";
	public static final String COLUMN_PENDING_REQUEST_TOKEN = "PendingRequestToken";
	public static final String COLUMN_PENDING_REQUEST_AGENDA_ID = "PendingRequestAgendaId";
	public static final String COLUMN_PENDING_REQUEST_ACTIVE_STATUS = "PendingRequestActiveStatus";
	public static final String COLUMN_PENDING_REQUEST_USER_ID = "PendingRequestUserId";
	public static final String COLUMN_PENDING_REQUEST_URL = "PendingRequestUrl";


	/**
	 * Activity data keyed by event, user and event type, with the has, insert, update and get
	 * group of methods.
	 */
	public static final String TABLE_ACTIVITY_LIST= "ActivityList";
	public static final String COLUMN_ACTIVITY_EVENT_ID = "event_id";
	public static final String COLUMN_ACTIVITY_USER_ID = "userId";
	public static final String COLUMN_ACTIVITY_EVENT_TYPE = "eventType";
	public static final String COLUMN_ACTIVITY_ACTIVITY_DATA = "activityData";

	/**
	 * Second request queue that reuses five column names of the pending request table and adds
	 * image url, message and image array; rows are read per event and user and deleted one at a
	 * time by id.
	 */
	public static final String TABLE_PENDING_ACTIVITY_REQUEST= "PendingActivityRequest";
	public static final String COLUMN_PENDING_ACTIVITY_REQUEST_ID = "PendingRequestId";
	public static final String COLUMN_PENDING_ACTIVITY_REQUEST_EVENT_ID = "PendingRequestEventId";
	public static final String COLUMN_PENDING_ACTIVITY_REQUEST_TOKEN = "PendingRequestToken";
	public static final String COLUMN_PENDING_ACTIVITY_REQUEST_USER_ID = "PendingRequestUserId";
	public static final String COLUMN_PENDING_ACTIVITY_REQUEST_URL = "PendingRequestUrl";
	public static final String COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_URL = "PendingRequestImageUrl";
	public static final String COLUMN_PENDING_ACTIVITY_REQUEST_MESSAGE = "PendingRequestMessage";
	public static final String COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_ARRAY = "PendingRequestImageArray";


	/**
	 * Exhibitor detail keyed by five columns: event, user, event type, exhibitor id and page
	 * exhibitor id. Changes go through delete and insert.
	 */
	public static final String TABLE_EXHIBITOR_DETAIL= "ExhibitorDetail";
	public static final String COLUMN_EXHIBITOR_DETAIL_EVENT_ID = "Exhibitordetail_event_id";
	public static final String COLUMN_EXHIBITOR_DETAIL_USER_ID = "Exhibitordetail_userId";
	public static final String COLUMN_EXHIBITOR_DETAIL_EVENT_TYPE = "Exhibitordetail_eventType";
	public static final String COLUMN_EXHIBITOR_DETAIL_DATA = "Exhibitordetail_Data";
	public static final String COLUMN_EXHIBITOR_DETAIL_EX_ID = "Exhibitordetail_ExId";
	public static final String COLUMN_EXHIBITOR_DETAIL_PAGE_EX_ID = "Exhibitordetail_PageExId";


	/**
	 * Sponsor detail keyed by event, user, event type and sponsor id.
	 */
	public static final String TABLE_SPONSOR_DETAIL= "SponsorDetail";
	public static final String COLUMN_SPONSOR_DETAIL_EVENT_ID = "sponsorDetail_event_id";
	public static final String COLUMN_SPONSOR_DETAIL_USER_ID = "sponsorDetail_userId";
	public static final String COLUMN_SPONSOR_DETAIL_EVENT_TYPE = "sponsorDetail_eventType";
	public static final String COLUMN_SPONSOR_DETAIL_SP_ID = "sponsorDetail_SpId";
	public static final String COLUMN_SPONSOR_DETAIL_DATA = "sponsorDetail_Data";

	/**
	 * Attendee or speaker detail keyed by event, user, event type, id and tag; the tag separates
	 * kinds of person that share an id space.
	 */
	public static final String TABLE_ATTEENDEE_SPEAKER_DETAIL= "AtteendeeSpeakerDetail";
	public static final String COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_ID = "AtteendeeSpeakerDetail_event_id";
	public static final String COLUMN_ATTEENDEE_SPEAKER_DETAIL_USER_ID = "AtteendeeSpeakerDetail_userId";
	public static final String COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_TYPE = "AtteendeeSpeakerDetail_eventType";
	public static final String COLUMN_ATTEENDEE_SPEAKER_DETAIL_ID = "AtteendeeSpeakerDetail_Id";
	public static final String COLUMN_ATTEENDEE_SPEAKER_DETAIL_TAG = "AtteendeeSpeakerDetail_tag";
	public static final String COLUMN_ATTEENDEE_SPEAKER_DETAIL_DATA = "AtteendeeSpeakerDetail_Data";

	/**
	 * Presentation images stored by name and path; lookups filter on the name, and the path is a
	 * value read back from the row.
	 */
	public static final String TABLE_PRESANTATION_DETAIL_IMAGE= "Presantation_DetailImage";
	public static final String COLUMN_PRESANTATION_EVENT_ID = "PresantationEventId";
	public static final String COLUMN_PRESANTATION_USER_ID = "PresantationUserId";
	public static final String COLUMN_PRESANTATION_PRESANTATION_ID = "PresantationPresantationId";
	public static final String COLUMN_PRESANTATION_KIND = "PresantationKind";
	public static final String COLUMN_PRESANTATION_IMAGE_NAME = "PresantationImageName";
	public static final String COLUMN_PRESANTATION_IMAGE_PATH = "PresantationImagePath";


	/**
	 * Two-column table recording which event and presentation pairs are present, checked by
	 * hasPDetail and written by insertPDetail.
	 */
	public static final String TABLE_PDETAIL_ID= "TABLE_PDetailId";
	public static final String COLUMN_PDETAIL_EVENT_ID = "PDetailEventId";
	public static final String COLUMN_PDETAIL_PRESANTATION_ID = "PDetailPresantationId";


	/**
	 * Lead scan uploads keyed by event, user and scan data. The scan id is stored, but no query
	 * filters on it.
	 */
	public static final String TABLE_EXI_LEAD_SURVEY_UPLOAD= "ExhiLeadSurveyUpload";
	public static final String COLUMN_EXI_LEAD_EVENT_ID = "ExiLead_EventId";
	public static final String COLUMN_EXI_LEAD_USER_ID = "ExiLead_userId";
	public static final String COLUMN_EXI_LEAD_SCAN_ID = "ExiLead_scanId";
	public static final String COLUMN_EXI_LEAD_SCAN_DATA = "ExiLead_scanData";
	public static final String COLUMN_EXI_LEAD_UPLOAD_DATA = "ExiLead_uploadData";
	public static final String COLUMN_EXI_LEAD_SURVEY_DATA = "ExiLead_LeadSurveyData";




	/**
	 * Passing null as the cursor factory makes rawQuery return the platform's default cursor type.
	 */
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Bind values for "?" placeholders; null is bound as the text "null" so no query throws on it
	private static String[] queryArgs(String... values) {
		// The result has the same length and order as values, so the i-th "?" receives the i-th
		// argument; with no values it is an empty array.
		String[] args = new String[values.length];
		for (int i = 0; i < values.length; i++) {
			// Example: queryArgs("12", null) gives {"12", "null"}, which matches only rows holding
			// the text "null". It never matches a column that holds SQL NULL, because an =
			// comparison with NULL is never true.
			args[i] = String.valueOf(values[i]);
		}
		return args;
	}

	/**
	 * Runs only when the file has no schema yet, inside a transaction that SQLiteOpenHelper opens.
	 * It builds all seventeen tables at the current schema, so a fresh install never passes
	 * through onUpgrade.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {

		// No column has a constraint or key, so SQLite accepts any number of identical rows;
		// uniqueness relies on the has* checks.
		String CREATE_EVENT_PRESANTATION_DATA_TABLE = "CREATE TABLE " + TABLE_EVENT_PRESENTATION_DATA + "("
				+ COLUMN_PRESENTATION_EVENT_ID  +   " TEXT,"
				+ COLUMN_PRESENTATION_USER_ID  +   " TEXT,"
				+ COLUMN_PRESENTATION_DATA  +   " TEXT,"
				+ COLUMN_PRESENTATION_TYPE + " TEXT " + ")";
		// CREATE TABLE without IF NOT EXISTS throws if the table is already there, and the
		// exception rolls back the whole creation transaction.
		db.execSQL(CREATE_EVENT_PRESANTATION_DATA_TABLE);

		String CREATE_CMS_LISTING_TABLE = "CREATE TABLE " + TABLE_CMS_LISTING + "("
				+ COLUMN_CMS_EVENT_ID  +   " TEXT,"
				+ COLUMN_CMS_ID  +   " TEXT,"
				+ COLUMN_CMS_DATA + " TEXT " + ")";
		db.execSQL(CREATE_CMS_LISTING_TABLE);

		String CREATE_NOTES_LISTING_TABLE = "CREATE TABLE " + TABLE_NOTES_LISTING + "("
				+ COLUMN_NOTES_EVENT_ID  +   " TEXT,"
				+ COLUMN_NOTES_USER_ID  +   " TEXT,"
				+ COLUMN_NOTES_DATA + " TEXT " + ")";
		db.execSQL(CREATE_NOTES_LISTING_TABLE);

		String CREATE_ATTENDEE_LISTING_TABLE = "CREATE TABLE " + TABLE_ATTENDEE_LISTING + "("
				+ COLUMN_LISTING_EVENT_ID  +   " TEXT,"
				+ COLUMN_LISTING_USER_ID  +   " TEXT,"
				+ COLUMN_LISTING_DATA  +   " TEXT,"
				+ COLUMN_LISTING_TAG + " TEXT " + ")";
		db.execSQL(CREATE_ATTENDEE_LISTING_TABLE);


		// The event id is an ordinary TEXT column rather than a key, so insertEvent for an id that
		// already exists adds a second row, and updateEvent then rewrites both.
		String CREATE_EVENT_LIST_TABLE = "CREATE TABLE " + TABLE_EVENT_LIST + "("
				+ COLUMN_EVENT_EVENT_ID  +   " TEXT,"
				+ COLUMN_EVENT_EVENT_NAME  +   " TEXT,"
				+ COLUMN_EVENT_FACEBOOK_LOGIN  +   " TEXT,"
				+ COLUMN_EVENT_EVENT_TYPE  +   " TEXT,"
				+ COLUMN_EVENT_LOGO_IMAGES  +   " TEXT,"
				+ COLUMN_EVENT_FUNDREASING_ENABLED + " TEXT " + ")";
		db.execSQL(CREATE_EVENT_LIST_TABLE);


		String CREATE_EVENT_HOME_TABLE = "CREATE TABLE " + TABLE_EVENT_HOME + "("
				+ COLUMN_HOME_EVENT_ID  +   " TEXT,"
				+ COLUMN_HOME_EVENT_DATA + " TEXT " + ")";
		db.execSQL(CREATE_EVENT_HOME_TABLE);


		String CREATE_AGENDA_DATA_TABLE = "CREATE TABLE " + TABLE_AGENDA_DATA + "("
				+ COLUMN_AGENDA_EVENT_ID  +   " TEXT,"
				+ COLUMN_AGENDA_KIND  +   " TEXT,"
				+ COLUMN_AGENDA_TYPE  +   " TEXT,"
				+ COLUMN_AGENDA_DATA  +   " TEXT,"
				+ COLUMN_AGENDA_USER_ID + " TEXT " + ")";
		db.execSQL(CREATE_AGENDA_DATA_TABLE);


		String CREATE_DETAIL_AGENDA_DATA_TABLE = "CREATE TABLE " + TABLE_DETAIL_AGENDA + "("
				+ COLUMN_DETAIL_AGENDA_EVENT_ID  +   " TEXT,"
				+ COLUMN_DETAIL_AGENDA_USER_ID  +   " TEXT,"
				+ COLUMN_DETAIL_AGENDA_AGENDA_ID  +   " TEXT,"
				+ COLUMN_DETAIL_AGENDA_AGENDA + " TEXT " + ")";
		db.execSQL(CREATE_DETAIL_AGENDA_DATA_TABLE);



		// INTEGER PRIMARY KEY AUTOINCREMENT makes the id an alias of the rowid. SQLite fills it on
		// insert and, because of AUTOINCREMENT, does not reuse the id of a deleted row.
		String CREATE_PENDING_REQUEST_TABLE = "CREATE TABLE " + TABLE_PENDING_REQUEST + "("
				+ COLUMN_PENDING_REQUEST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ COLUMN_PENDING_REQUEST_URL  +   " TEXT,"
				+ COLUMN_PENDING_REQUEST_EVENT_ID  +   " TEXT,"
				+ COLUMN_PENDING_REQUEST_TOKEN  +   " TEXT,"
				+ COLUMN_PENDING_REQUEST_USER_ID  +   " TEXT,"
				+ COLUMN_PENDING_REQUEST_AGENDA_ID  +   " TEXT,"
				+ COLUMN_PENDING_REQUEST_ACTIVE_STATUS + " TEXT " + ")";
		db.execSQL(CREATE_PENDING_REQUEST_TABLE);

		String CREATE_ACTIVITY_LIST_TABLE = "CREATE TABLE " + TABLE_ACTIVITY_LIST + "("
				+ COLUMN_ACTIVITY_EVENT_ID  +   " TEXT,"
				+ COLUMN_ACTIVITY_USER_ID  +   " TEXT,"
				+ COLUMN_ACTIVITY_EVENT_TYPE  +   " TEXT,"
				+ COLUMN_ACTIVITY_ACTIVITY_DATA + " TEXT " + ")";
		db.execSQL(CREATE_ACTIVITY_LIST_TABLE);


		// Same key scheme as the pending request table. The id that SQLite assigns is the value
		// deletePendingActivityRequest later takes.
		String CREATE_PENDING_ACTIVITY_REQUEST_TABLE = "CREATE TABLE " + TABLE_PENDING_ACTIVITY_REQUEST + "("
				+ COLUMN_PENDING_ACTIVITY_REQUEST_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ COLUMN_PENDING_ACTIVITY_REQUEST_EVENT_ID  +   " TEXT,"
				+ COLUMN_PENDING_ACTIVITY_REQUEST_USER_ID  +   " TEXT,"
				+ COLUMN_PENDING_ACTIVITY_REQUEST_TOKEN  +   " TEXT,"
				+ COLUMN_PENDING_ACTIVITY_REQUEST_URL  +   " TEXT,"
				+ COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_URL  +   " TEXT,"
				+ COLUMN_PENDING_ACTIVITY_REQUEST_MESSAGE  +   " TEXT,"

				+ COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_ARRAY + " TEXT " + ")";
		db.execSQL(CREATE_PENDING_ACTIVITY_REQUEST_TABLE);

		String CREATE_EXHIBITOR_DETAIL_TABLE = "CREATE TABLE " + TABLE_EXHIBITOR_DETAIL + "("
				+ COLUMN_EXHIBITOR_DETAIL_EVENT_ID  +   " TEXT,"
				+ COLUMN_EXHIBITOR_DETAIL_USER_ID  +   " TEXT,"
				+ COLUMN_EXHIBITOR_DETAIL_EVENT_TYPE  +   " TEXT,"
				+ COLUMN_EXHIBITOR_DETAIL_DATA  +   " TEXT,"
				+ COLUMN_EXHIBITOR_DETAIL_EX_ID  +   " TEXT,"
				+ COLUMN_EXHIBITOR_DETAIL_PAGE_EX_ID + " TEXT " + ")";
		db.execSQL(CREATE_EXHIBITOR_DETAIL_TABLE);


		String CREATE_SPONSOR_DETAIL_TABLE = "CREATE TABLE " + TABLE_SPONSOR_DETAIL + "("
				+ COLUMN_SPONSOR_DETAIL_EVENT_ID  +   " TEXT,"
				+ COLUMN_SPONSOR_DETAIL_USER_ID  +   " TEXT,"
				+ COLUMN_SPONSOR_DETAIL_EVENT_TYPE  +   " TEXT,"
				+ COLUMN_SPONSOR_DETAIL_SP_ID  +   " TEXT,"
				+ COLUMN_SPONSOR_DETAIL_DATA + " TEXT " + ")";
		db.execSQL(CREATE_SPONSOR_DETAIL_TABLE);


		String CREATE_ATTEENDEE_SPEAKER_DETAIL_TABLE = "CREATE TABLE " + TABLE_ATTEENDEE_SPEAKER_DETAIL + "("
				+ COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_ID  +   " TEXT,"
				+ COLUMN_ATTEENDEE_SPEAKER_DETAIL_USER_ID  +   " TEXT,"
				+ COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_TYPE  +   " TEXT,"
				+ COLUMN_ATTEENDEE_SPEAKER_DETAIL_ID  +   " TEXT,"
				+ COLUMN_ATTEENDEE_SPEAKER_DETAIL_TAG  +   " TEXT,"
				+ COLUMN_ATTEENDEE_SPEAKER_DETAIL_DATA  + " TEXT " + ")";
		db.execSQL(CREATE_ATTEENDEE_SPEAKER_DETAIL_TABLE);



		// This table and the two after it are also created in onUpgrade. The two definitions must
		// stay identical so that upgraded and freshly installed databases end up with the same
		// schema.
		String CREATE_PRESANTATION_DETAIL_IMAGE_TABLE = "CREATE TABLE " + TABLE_PRESANTATION_DETAIL_IMAGE + "("
				+ COLUMN_PRESANTATION_EVENT_ID  +   " TEXT,"
				+ COLUMN_PRESANTATION_USER_ID  +   " TEXT,"
				+ COLUMN_PRESANTATION_PRESANTATION_ID  +   " TEXT,"
				+ COLUMN_PRESANTATION_KIND  +   " TEXT,"
				+ COLUMN_PRESANTATION_IMAGE_NAME  +   " TEXT,"
				+ COLUMN_PRESANTATION_IMAGE_PATH  + " TEXT " + ")";
		db.execSQL(CREATE_PRESANTATION_DETAIL_IMAGE_TABLE);


		// Both columns are TEXT with no key, so inserting the same pair twice stores two rows;
		// hasPDetail is the check against that.
		String CREATE_PDETAIL_ID_TABLE = "CREATE TABLE " + TABLE_PDETAIL_ID + "("
				+ COLUMN_PDETAIL_EVENT_ID  +   " TEXT,"
				+ COLUMN_PDETAIL_PRESANTATION_ID  + " TEXT " + ")";
		db.execSQL(CREATE_PDETAIL_ID_TABLE);

		// Survey data sits next to upload data in the same row, so updateLeadSurveyData can
		// replace the survey without touching the scan or upload columns.
		String CREATE_EXI_LEAD_SURVEY_UPLOAD_TABLE = "CREATE TABLE " + TABLE_EXI_LEAD_SURVEY_UPLOAD + "("
				+ COLUMN_EXI_LEAD_EVENT_ID  +  " TEXT,"
				+ COLUMN_EXI_LEAD_USER_ID  +  " TEXT,"
				+ COLUMN_EXI_LEAD_SCAN_ID  +  " TEXT,"
				+ COLUMN_EXI_LEAD_SCAN_DATA  +  " TEXT,"
				+ COLUMN_EXI_LEAD_UPLOAD_DATA  +  " TEXT,"
				+ COLUMN_EXI_LEAD_SURVEY_DATA + " TEXT " + ")";
		db.execSQL(CREATE_EXI_LEAD_SURVEY_UPLOAD_TABLE);
	}

	/**
	 * Called inside a transaction when the stored version is lower than DATABASE_VERSION. After it
	 * returns normally the helper records DATABASE_VERSION as the stored version.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {


		// With DATABASE_VERSION at 2, and version 0 sent to onCreate instead, 1 is the only old
		// version that can reach this method. A later version bump needs a further branch beside
		// this one.
		if(oldVersion==1){
			String CREATE_EXI_LEAD_SURVEY_UPLOAD_TABLE = "CREATE TABLE " + TABLE_EXI_LEAD_SURVEY_UPLOAD + "("
					+ COLUMN_EXI_LEAD_EVENT_ID  +  " TEXT,"
					+ COLUMN_EXI_LEAD_USER_ID  +  " TEXT,"
					+ COLUMN_EXI_LEAD_SCAN_ID  +  " TEXT,"
					+ COLUMN_EXI_LEAD_SCAN_DATA  +  " TEXT,"
					+ COLUMN_EXI_LEAD_UPLOAD_DATA  +  " TEXT,"
					+ COLUMN_EXI_LEAD_SURVEY_DATA + " TEXT " + ")";
			// If any CREATE here throws, the transaction rolls back and the stored version stays
			// 1, so the next open runs the whole upgrade again.
			db.execSQL(CREATE_EXI_LEAD_SURVEY_UPLOAD_TABLE);

			String CREATE_PRESANTATION_DETAIL_IMAGE_TABLE = "CREATE TABLE " + TABLE_PRESANTATION_DETAIL_IMAGE + "("
					+ COLUMN_PRESANTATION_EVENT_ID  +   " TEXT,"
					+ COLUMN_PRESANTATION_USER_ID  +   " TEXT,"
					+ COLUMN_PRESANTATION_PRESANTATION_ID  +   " TEXT,"
					+ COLUMN_PRESANTATION_KIND  +   " TEXT,"
					+ COLUMN_PRESANTATION_IMAGE_NAME  +   " TEXT,"
					+ COLUMN_PRESANTATION_IMAGE_PATH  + " TEXT " + ")";
			db.execSQL(CREATE_PRESANTATION_DETAIL_IMAGE_TABLE);


			String CREATE_PDETAIL_ID_TABLE = "CREATE TABLE " + TABLE_PDETAIL_ID + "("
					+ COLUMN_PDETAIL_EVENT_ID  +   " TEXT,"
					+ COLUMN_PDETAIL_PRESANTATION_ID  + " TEXT " + ")";
			db.execSQL(CREATE_PDETAIL_ID_TABLE);
		}
	}

	/**
	 * getCount forces the query to run; the cursor is closed before the method returns. Any number
	 * of matches above zero, including duplicates, gives true.
	 */
	public boolean hasCmsListing(String event_id,String cms_id) {

		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_CMS_LISTING+" WHERE "+DatabaseHelper.COLUMN_CMS_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_CMS_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(event_id, cms_id));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Returns true in every case; db.insert reports a failed row by returning -1, and that value
	 * is not read here.
	 */
	public boolean insertEventPresentationData(String eventId,String type,String data,String userId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_PRESENTATION_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_PRESENTATION_TYPE, type);
		contentValues.put(DatabaseHelper.COLUMN_PRESENTATION_DATA, data);
		contentValues.put(DatabaseHelper.COLUMN_PRESENTATION_USER_ID, userId);
		// A new row is added even when one with the same event, type and user exists, so calling
		// hasEventPresentationData first is what decides between insert and update.
		db.insert(DatabaseHelper.TABLE_EVENT_PRESENTATION_DATA, null, contentValues);


		return true;
	}

	public boolean insertCmsListing(String eventId,String cms_id,String data) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_CMS_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_CMS_ID, cms_id);
		contentValues.put(DatabaseHelper.COLUMN_CMS_DATA, data);
		db.insert(DatabaseHelper.TABLE_CMS_LISTING, null, contentValues);


		return true;
	}


	/**
	 * The caller owns the returned Cursor and must close it. The cursor starts before the first
	 * row and may be empty; the filter is the same one hasCmsListing uses.
	 */
	public Cursor getCmsListing(String event_id, String cms_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_CMS_LISTING+" WHERE "+DatabaseHelper.COLUMN_CMS_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_CMS_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id, cms_id));
	}



	/**
	 * Removes every row matching both ids at once, so duplicates left by repeated inserts go
	 * together.
	 */
	public void deleteCmsListing(String event_id,String cms_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "delete from "+DatabaseHelper.TABLE_CMS_LISTING+" WHERE "+DatabaseHelper.COLUMN_CMS_EVENT_ID+" = ?"
				+ " AND "+DatabaseHelper.COLUMN_CMS_ID+" = ?";
		// execSQL with bind arguments keeps the ids out of the SQL text, so quotes inside an id
		// cannot change the statement.
		db.execSQL(query, queryArgs(event_id, cms_id));

	}

	/**
	 * Same event, type and user filter as getEventPresentationData, but it returns only whether
	 * any row matched.
	 */
	public boolean hasEventPresentationData(String eventId,String type,String userId) {

		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_EVENT_PRESENTATION_DATA+" WHERE "+DatabaseHelper.COLUMN_PRESENTATION_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PRESENTATION_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PRESENTATION_USER_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(eventId, type, userId));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}
	//Equalto insertEventPresentationData
	public boolean updateEventPresentationData(String eventId,String type,String data,String userId) {
		// Only the data column is written. When no row matches, update changes nothing and the
		// method still returns true, so a row must already exist for the data to be stored.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseHelper.COLUMN_PRESENTATION_DATA, data);
		// The where clause names type, user and event, and the array supplies them in that same
		// order. This array is built directly instead of through queryArgs.
		db.update(DatabaseHelper.TABLE_EVENT_PRESENTATION_DATA, contentValues,
				DatabaseHelper.COLUMN_PRESENTATION_TYPE+" = ? AND "+
						DatabaseHelper.COLUMN_PRESENTATION_USER_ID+" = ? AND "+
						DatabaseHelper.COLUMN_PRESENTATION_EVENT_ID+" = ?",
				new String[] { type, userId,eventId });

		return true;
	}


	/**
	 * Returns an open Cursor that the caller must close. Usually it has at most one row when
	 * inserts were guarded by hasEventPresentationData.
	 */
	public Cursor getEventPresentationData(String event_id, String type,String user_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_EVENT_PRESENTATION_DATA+" WHERE "+DatabaseHelper.COLUMN_PRESENTATION_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PRESENTATION_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PRESENTATION_USER_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id, type, user_id));
	}


	/**
	 * Looks up notes for an event and user; true when one or more rows exist.
	 */
	public boolean hasNotes(String event_id,String user_id) {

		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_NOTES_LISTING+" WHERE "+DatabaseHelper.COLUMN_NOTES_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_NOTES_USER_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(event_id, user_id));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}



	/**
	 * Adds a notes row without checking for an existing one and returns true whatever the insert
	 * did.
	 */
	public boolean insertNotes(String eventId,String userId,String data) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_NOTES_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_NOTES_USER_ID, userId);
		contentValues.put(DatabaseHelper.COLUMN_NOTES_DATA, data);
		db.insert(DatabaseHelper.TABLE_NOTES_LISTING, null, contentValues);


		return true;
	}

	/**
	 * The caller closes the returned Cursor; it holds every notes row for the event and user,
	 * possibly none.
	 */
	public Cursor getNotes(String event_id, String user_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_NOTES_LISTING+" WHERE "+DatabaseHelper.COLUMN_NOTES_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_NOTES_USER_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id, user_id));
	}

	/**
	 * Deletes every notes row for the event and user; with no match it simply does nothing.
	 */
	public void deleteNotes(String event_id,String user_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "delete from "+DatabaseHelper.TABLE_NOTES_LISTING+" WHERE "+DatabaseHelper.COLUMN_NOTES_EVENT_ID+" = ?"
				+ " AND "+DatabaseHelper.COLUMN_NOTES_USER_ID+" = ?";
		db.execSQL(query, queryArgs(event_id, user_id));

	}

	/**
	 * The tag is part of the filter, so the same user under two tags counts as two separate
	 * listings.
	 */
	public boolean hasAttendee(String event_id,String user_id,String tag) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_ATTENDEE_LISTING+" WHERE "+DatabaseHelper.COLUMN_LISTING_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_LISTING_USER_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_LISTING_TAG+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(event_id, user_id, tag));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Stores the four columns as given; a null value is stored as SQL NULL by ContentValues, which
	 * the has and get filters can then never match.
	 */
	public boolean insertAttendeeListing(String eventId,String userId,String data,String tag) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_LISTING_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_LISTING_TAG, tag);
		contentValues.put(DatabaseHelper.COLUMN_LISTING_USER_ID, userId);
		contentValues.put(DatabaseHelper.COLUMN_LISTING_DATA, data);
		db.insert(DatabaseHelper.TABLE_ATTENDEE_LISTING, null, contentValues);


		return true;
	}

	//Equalto insertAttendeeListing
	public void updateAttendeeData(String eventId,String tag,String userId,String data) {
		// Rewrites only the listing data. The where array orders user, tag, event to match the
		// clause, which differs from this method's parameter order.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseHelper.COLUMN_LISTING_DATA, data);
		db.update(DatabaseHelper.TABLE_ATTENDEE_LISTING, contentValues,
				DatabaseHelper.COLUMN_LISTING_USER_ID+" = ? AND "+
						DatabaseHelper.COLUMN_LISTING_TAG+" = ? AND "+
						DatabaseHelper.COLUMN_LISTING_EVENT_ID+" = ?",
				new String[] { userId, tag,eventId });
	}

	/**
	 * The parameters arrive as event, tag, user, but the arguments are passed as event, user, tag
	 * so that each lines up with its placeholder in the query.
	 */
	public void deleteAttendeeListing(String event_id,String tag,String user_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "delete from "+DatabaseHelper.TABLE_ATTENDEE_LISTING+" WHERE "+DatabaseHelper.COLUMN_LISTING_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_LISTING_USER_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_LISTING_TAG+" = ?";
		db.execSQL(query, queryArgs(event_id, user_id, tag));

	}

	/**
	 * Returns an open Cursor over the matching listings, which the caller must close.
	 */
	public Cursor getAttendeeListing(String event_id, String user_id,String tag) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_ATTENDEE_LISTING+" WHERE "+DatabaseHelper.COLUMN_LISTING_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_LISTING_USER_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_LISTING_TAG+" = ?";

		return db.rawQuery(query, queryArgs(event_id, user_id, tag));
	}

	/**
	 * Checks by event id alone, with the id bound through queryArgs.
	 */
	public boolean hasEvent(String event_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * from "+DatabaseHelper.TABLE_EVENT_LIST+" WHERE "+DatabaseHelper.COLUMN_EVENT_EVENT_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(event_id));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	//Equalto insertEvent
	public boolean updateEvent(String eventid, String eventName, String facebookLogin, String eventType, String logoImages, String fundraisingEnabled) {
		// Rewrites all five non-key columns of every row with this event id; a null argument
		// stores SQL NULL in its column.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseHelper.COLUMN_EVENT_EVENT_NAME, eventName);
		contentValues.put(DatabaseHelper.COLUMN_EVENT_FACEBOOK_LOGIN, facebookLogin);
		contentValues.put(DatabaseHelper.COLUMN_EVENT_EVENT_TYPE, eventType);
		contentValues.put(DatabaseHelper.COLUMN_EVENT_LOGO_IMAGES, logoImages);
		contentValues.put(DatabaseHelper.COLUMN_EVENT_FUNDREASING_ENABLED, fundraisingEnabled);
		// Here the id goes through queryArgs, so a null id becomes the text "null" and matches no
		// stored event.
		db.update(DatabaseHelper.TABLE_EVENT_LIST, contentValues,
				DatabaseHelper.COLUMN_EVENT_EVENT_ID+" = ?",queryArgs(eventid) );

		return true;
	}

	/**
	 * Every argument becomes one column of a new row; calling it for an id that already exists
	 * adds a duplicate row.
	 */
	public boolean insertEvent(String eventId,String eventName,String facebookLogin,String eventType,String logoImages,String fundraisingEnabled) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_EVENT_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_EVENT_EVENT_NAME, eventName);
		contentValues.put(DatabaseHelper.COLUMN_EVENT_FACEBOOK_LOGIN, facebookLogin);
		contentValues.put(DatabaseHelper.COLUMN_EVENT_EVENT_TYPE, eventType);
		contentValues.put(DatabaseHelper.COLUMN_EVENT_LOGO_IMAGES, logoImages);
		contentValues.put(DatabaseHelper.COLUMN_EVENT_FUNDREASING_ENABLED, fundraisingEnabled);
		db.insert(DatabaseHelper.TABLE_EVENT_LIST, null, contentValues);


		return true;
	}

	/**
	 * Returns every event row without a filter, in no guaranteed order since the query has no
	 * ORDER BY. Null selection args are passed because the query has no placeholders.
	 */
	public Cursor getEventList() {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_EVENT_LIST;

		return db.rawQuery(query, null);
	}

	/**
	 * True when home data is cached for the event id.
	 */
	public boolean hasEventHome(String event_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * from "+DatabaseHelper.TABLE_EVENT_HOME+" WHERE "+DatabaseHelper.COLUMN_HOME_EVENT_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(event_id));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Replaces the home data of every row with this event id. With no matching row nothing is
	 * written, yet the method returns true.
	 */
	public boolean updateEventHome(String eventId,String eventData) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseHelper.COLUMN_HOME_EVENT_DATA, eventData);
		db.update(DatabaseHelper.TABLE_EVENT_HOME, contentValues,
				DatabaseHelper.COLUMN_HOME_EVENT_ID+" = ?",queryArgs(eventId) );

		return true;
	}

	/**
	 * Adds a home row unconditionally; hasEventHome decides whether this or updateEventHome is the
	 * call to use.
	 */
	public boolean insertEventHome(String eventId,String eventData) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_HOME_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_HOME_EVENT_DATA, eventData);
		db.insert(DatabaseHelper.TABLE_EVENT_HOME, null, contentValues);


		return true;
	}

	/**
	 * The caller must close the returned Cursor, which holds the home rows for one event.
	 */
	public Cursor getEventHomeData(String event_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_EVENT_HOME+" WHERE "+DatabaseHelper.COLUMN_HOME_EVENT_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id));
	}


	//Equalto insertEventAgenda
	public boolean updateEventAgenda(String eventId,String kind,String type,String data,String userId) {
		// Writes only the data column of rows matching all four filter columns; with no match
		// nothing changes and the method still returns true.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseHelper.COLUMN_AGENDA_DATA, data);
		// The clause orders kind, type, user, event, and the array follows that order, not the
		// parameter order of event, kind, type, data, user.
		db.update(DatabaseHelper.TABLE_AGENDA_DATA, contentValues,
				DatabaseHelper.COLUMN_AGENDA_KIND+" = ? AND "+
						DatabaseHelper.COLUMN_AGENDA_TYPE+" = ? AND "+
						DatabaseHelper.COLUMN_AGENDA_USER_ID+" = ? AND "+
						DatabaseHelper.COLUMN_AGENDA_EVENT_ID+" = ?",
				new String[] { kind, type,userId,eventId });

		return true;
	}


	/**
	 * Adds a row holding all five values; it does not check for an existing match first.
	 */
	public boolean insertEventAgenda(String eventId,String kind,String type,String data,String userId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_AGENDA_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_AGENDA_KIND, kind);
		contentValues.put(DatabaseHelper.COLUMN_AGENDA_TYPE, type);
		contentValues.put(DatabaseHelper.COLUMN_AGENDA_DATA, data);
		contentValues.put(DatabaseHelper.COLUMN_AGENDA_USER_ID, userId);
		db.insert(DatabaseHelper.TABLE_AGENDA_DATA, null, contentValues);
		return true;
	}


	/**
	 * Binds event, kind, type and user in the same order as their placeholders in the query.
	 */
	public boolean hasEventAgenda(String eventId,String kind,String type,String userId) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_AGENDA_DATA+" WHERE "+DatabaseHelper.COLUMN_AGENDA_EVENT_ID+" = ?"
				+" AND "+DatabaseHelper.COLUMN_AGENDA_KIND+" = ? AND "+DatabaseHelper.COLUMN_AGENDA_TYPE+" = ? AND "
				+DatabaseHelper.COLUMN_AGENDA_USER_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(eventId, kind, type, userId));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Same filter as hasEventAgenda; returns the open Cursor for the caller to read and close.
	 */
	public Cursor getEventAgenda(String event_id,String kind,String type,String userId) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_AGENDA_DATA+" WHERE "+DatabaseHelper.COLUMN_AGENDA_EVENT_ID+" = ?"
				+" AND "+DatabaseHelper.COLUMN_AGENDA_KIND+" = ? AND "+DatabaseHelper.COLUMN_AGENDA_TYPE+" = ? AND "
				+DatabaseHelper.COLUMN_AGENDA_USER_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id, kind, type, userId));
	}

	/**
	 * Matches event, agenda id and user; the agenda text itself is not part of the filter.
	 */
	public boolean hasDetailAgenda(String eventId,String agendaId,String userId) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_DETAIL_AGENDA+" WHERE "+DatabaseHelper.COLUMN_DETAIL_AGENDA_EVENT_ID+" = ?"
				+" AND "+DatabaseHelper.COLUMN_DETAIL_AGENDA_AGENDA_ID+" = ? AND "
				+DatabaseHelper.COLUMN_DETAIL_AGENDA_USER_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(eventId, agendaId, userId));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	//Equalto insertDetailAgenda
	public boolean updateDetailAgenda(String eventId,String agendaId,String agenda,String userId) {
		// Replaces the agenda text of matching rows; the array order of event, agenda id, user
		// follows the where clause.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseHelper.COLUMN_DETAIL_AGENDA_AGENDA, agenda);
		db.update(DatabaseHelper.TABLE_DETAIL_AGENDA, contentValues,
				DatabaseHelper.COLUMN_DETAIL_AGENDA_EVENT_ID+" = ? AND "+
						DatabaseHelper.COLUMN_DETAIL_AGENDA_AGENDA_ID+" = ? AND "+
						DatabaseHelper.COLUMN_DETAIL_AGENDA_USER_ID+" = ?",
				new String[] { eventId, agendaId,userId });

		return true;
	}

	/**
	 * Adds a detail row; the parameter order differs from the column order in the table, which
	 * does not matter because ContentValues maps values by column name.
	 */
	public boolean insertDetailAgenda(String eventId,String agendaId,String agenda,String userId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_DETAIL_AGENDA_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_DETAIL_AGENDA_AGENDA_ID, agendaId);
		contentValues.put(DatabaseHelper.COLUMN_DETAIL_AGENDA_AGENDA, agenda);
		contentValues.put(DatabaseHelper.COLUMN_DETAIL_AGENDA_USER_ID, userId);
		db.insert(DatabaseHelper.TABLE_DETAIL_AGENDA, null, contentValues);
		return true;
	}

	/**
	 * Returns an open Cursor on the event, agenda id and user filter; the caller must close it.
	 */
	public Cursor getDetailAgenda(String event_id,String agendaId,String userId) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_DETAIL_AGENDA+" WHERE "+DatabaseHelper.COLUMN_DETAIL_AGENDA_EVENT_ID+" = ?"
				+" AND "+DatabaseHelper.COLUMN_DETAIL_AGENDA_AGENDA_ID+" = ? AND "+DatabaseHelper.COLUMN_DETAIL_AGENDA_USER_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id, agendaId, userId));
	}


	/**
	 * The id column is left out of the values, so SQLite assigns the next key.
	 */
	public boolean insertPendingRequest(String url, String eventId, String token, String userId, String agendaId, String activeStatus) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_PENDING_REQUEST_URL, url);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_REQUEST_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_REQUEST_TOKEN, token);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_REQUEST_USER_ID, userId);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_REQUEST_AGENDA_ID, agendaId);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_REQUEST_ACTIVE_STATUS, activeStatus);
		// The return value of db.insert, which is -1 on failure, is ignored, and the method
		// returns true.
		db.insert(DatabaseHelper.TABLE_PENDING_REQUEST, null, contentValues);


		return true;
	}

	/**
	 * Returns every queued request whose status text equals the argument exactly; the comparison
	 * is case-sensitive, as SQLite's = is for TEXT by default.
	 */
	public Cursor getPendingRequestsByStatus(String status) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "SELECT * from "+DatabaseHelper.TABLE_PENDING_REQUEST+" WHERE "+DatabaseHelper.COLUMN_PENDING_REQUEST_ACTIVE_STATUS+" = ?";
		return db.rawQuery(query, queryArgs(status));
	}

	/**
	 * Token is not compared, so two requests differing only in token count as the same. Parameters
	 * arrive as status, agenda, event, user, url, while the arguments are bound as status, agenda,
	 * event, url, user to follow the placeholders.
	 */
	public boolean hasPendingRequest(String activeStatus, String agendaId,
									 String eventId, String userId, String url) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_PENDING_REQUEST+" WHERE "+DatabaseHelper.COLUMN_PENDING_REQUEST_ACTIVE_STATUS+
				" = ? AND "+DatabaseHelper.COLUMN_PENDING_REQUEST_AGENDA_ID+" = ? AND "
				+DatabaseHelper.COLUMN_PENDING_REQUEST_EVENT_ID+" = ? AND "+DatabaseHelper.COLUMN_PENDING_REQUEST_URL+" = ? AND "
				+DatabaseHelper.COLUMN_PENDING_REQUEST_USER_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(activeStatus, agendaId, eventId, url, userId));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Deletes every request for the agenda, event and user, whatever its status, url or token.
	 */
	public boolean deletePendingRequest(String agendaId,String eventId,String userId) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(DatabaseHelper.TABLE_PENDING_REQUEST,
				DatabaseHelper.COLUMN_PENDING_REQUEST_AGENDA_ID+" = ? AND "+
						DatabaseHelper.COLUMN_PENDING_REQUEST_EVENT_ID+" = ? AND "+
						DatabaseHelper.COLUMN_PENDING_REQUEST_USER_ID+" = ? ",
				new String[] { agendaId,eventId,userId});

		return true;
	}

	/**
	 * Matches event, user and event type, binding them in the order the query lists them.
	 */
	public boolean hasActivity(String eventId, String userId,String eventType) {


		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_ACTIVITY_LIST+" WHERE "+DatabaseHelper.COLUMN_ACTIVITY_EVENT_ID+
				" = ? AND "+DatabaseHelper.COLUMN_ACTIVITY_USER_ID+" = ? AND "
				+DatabaseHelper.COLUMN_ACTIVITY_EVENT_TYPE+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(eventId, userId, eventType));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Adds an activity row without looking for an existing one; hasActivity is the check for that.
	 */
	public boolean insertActivity(String eventId, String userId, String eventType,String data) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_ACTIVITY_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_ACTIVITY_USER_ID, userId);
		contentValues.put(DatabaseHelper.COLUMN_ACTIVITY_EVENT_TYPE, eventType);
		contentValues.put(DatabaseHelper.COLUMN_ACTIVITY_ACTIVITY_DATA, data);
		db.insert(DatabaseHelper.TABLE_ACTIVITY_LIST, null, contentValues);
		return true;
	}


	//Equalto insertActivity
	public boolean updateActivityData(String eventId, String userId,String eventType,String data) {
		// Rewrites only the activity data of rows matching event, user and type, with the array in
		// the where clause order.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseHelper.COLUMN_ACTIVITY_ACTIVITY_DATA, data);
		db.update(DatabaseHelper.TABLE_ACTIVITY_LIST, contentValues,
				DatabaseHelper.COLUMN_ACTIVITY_EVENT_ID+" = ? AND "+
						DatabaseHelper.COLUMN_ACTIVITY_USER_ID+" = ? AND "+
						DatabaseHelper.COLUMN_ACTIVITY_EVENT_TYPE+" = ?",
				new String[] { eventId, userId,eventType });

		return true;
	}

	/**
	 * Returns an open Cursor on the event, user and type filter; the caller must close it.
	 */
	public Cursor getActivity(String eventId, String userId,String eventType) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_ACTIVITY_LIST+" WHERE "+DatabaseHelper.COLUMN_ACTIVITY_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ACTIVITY_USER_ID+" = ? "
		        + "AND "+DatabaseHelper.COLUMN_ACTIVITY_EVENT_TYPE+" = ?";

		return db.rawQuery(query, queryArgs(eventId, userId, eventType));
	}


	/**
	 * Returns the queued requests of one event and user in no guaranteed order; each row carries
	 * the integer id that deletePendingActivityRequest takes.
	 */
	public Cursor getPendingActivityRequests(String event_id, String user_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_PENDING_ACTIVITY_REQUEST+" WHERE "+DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_USER_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id, user_id));
	}

	/**
	 * The id is left to SQLite; all seven values are stored as text, and null ones as SQL NULL.
	 */
	public boolean insertPendingActivityRequest(String eventId, String userId,String token, String url,String imageUrl,String message,String imageArray) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_USER_ID, userId);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_TOKEN, token);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_URL, url);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_URL, imageUrl);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_MESSAGE, message);
		contentValues.put(DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_ARRAY, imageArray);
		db.insert(DatabaseHelper.TABLE_PENDING_ACTIVITY_REQUEST, null, contentValues);
		return true;
	}


	/**
	 * Removes at most one row because the id is the key. The text argument still matches the
	 * integer id, since SQLite applies numeric affinity to a value compared with an INTEGER
	 * column.
	 */
	public boolean deletePendingActivityRequest(String requestId) {
		SQLiteDatabase db = this.getWritableDatabase();
		db.delete(DatabaseHelper.TABLE_PENDING_ACTIVITY_REQUEST,DatabaseHelper.COLUMN_PENDING_ACTIVITY_REQUEST_ID+" = ? ",
				new String[] { requestId});

		return true;
	}

	/**
	 *Exhibitor Detail
	 */
	public boolean hasExhibitorDetail(String event_id,String Ex_Id,String page_ex_id,String event_kind,String user_id) {
		// Parameters arrive as event, exhibitor id, page id, kind, user, and the arguments are
		// reordered to event, kind, exhibitor id, page id, user to fit the placeholders.
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_EXHIBITOR_DETAIL+" WHERE "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EVENT_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EX_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_PAGE_EX_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_USER_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(event_id, event_kind, Ex_Id, page_ex_id, user_id));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Adds an exhibitor row with all six values; callers decide between this and
	 * deleteExhibitorDetail plus insert by calling hasExhibitorDetail.
	 */
	public boolean insertExhibitorDetail(String eventId,String userId,String eventType,String data,String exId,String pageExId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_USER_ID, userId);
		contentValues.put(DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EVENT_TYPE, eventType);
		contentValues.put(DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_DATA, data);
		contentValues.put(DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EX_ID, exId);
		contentValues.put(DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_PAGE_EX_ID, pageExId);
		db.insert(DatabaseHelper.TABLE_EXHIBITOR_DETAIL, null, contentValues);


		return true;
	}

	/**
	 * Same filter and argument order as hasExhibitorDetail; returns the open Cursor for the caller
	 * to close.
	 */
	public Cursor getExhibitorDetail(String event_id, String Ex_Id,String page_ex_id,String event_kind,String user_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_EXHIBITOR_DETAIL+" WHERE "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EVENT_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EX_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_PAGE_EX_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_USER_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id, event_kind, Ex_Id, page_ex_id, user_id));
	}

	/**
	 * Here the parameter order already matches the placeholder order, so the arguments pass
	 * straight through.
	 */
	public void deleteExhibitorDetail(String event_id, String user_id,String event_kind,String Ex_Id,String page_ex_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "delete from "+DatabaseHelper.TABLE_EXHIBITOR_DETAIL+" WHERE "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_USER_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EVENT_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_EX_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXHIBITOR_DETAIL_PAGE_EX_ID+" = ?";

		db.execSQL(query, queryArgs(event_id, user_id, event_kind, Ex_Id, page_ex_id));

	}

	/**
	 *Spoonser Mehtod
	 */

	public boolean hasSponsorDetail(String event_id,String event_kind,String user_id,String spo_id) {
		// The arguments are bound as event, kind, sponsor id, user to match the query, while the
		// parameters arrive as event, kind, user, sponsor id.
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_SPONSOR_DETAIL+" WHERE "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_EVENT_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_SP_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_USER_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(event_id, event_kind, spo_id, user_id));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Adds a sponsor row with five values and returns true whether or not the insert succeeded.
	 */
	public boolean insertSponsorDetail(String eventId,String userId,String eventType,String data,String spId) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_SPONSOR_DETAIL_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_SPONSOR_DETAIL_USER_ID, userId);
		contentValues.put(DatabaseHelper.COLUMN_SPONSOR_DETAIL_EVENT_TYPE, eventType);
		contentValues.put(DatabaseHelper.COLUMN_SPONSOR_DETAIL_SP_ID, spId);
		contentValues.put(DatabaseHelper.COLUMN_SPONSOR_DETAIL_DATA, data);
		db.insert(DatabaseHelper.TABLE_SPONSOR_DETAIL, null, contentValues);


		return true;
	}

	/**
	 * Same filter and argument order as hasSponsorDetail; the caller owns the returned Cursor.
	 */
	public Cursor getSponsorDetail(String event_id, String event_kind,String user_id,String spo_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_SPONSOR_DETAIL+" WHERE "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_EVENT_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_SP_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_USER_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id, event_kind, spo_id, user_id));
	}

	/**
	 * The query checks sponsor id before event type, so the arguments are bound as event, user,
	 * sponsor id, kind, which differs from the parameter order.
	 */
	public void  deleteSponsorDetail(String event_id, String user_id,String event_kind,String spo_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "delete from "+DatabaseHelper.TABLE_SPONSOR_DETAIL+" WHERE "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_USER_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_SP_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_SPONSOR_DETAIL_EVENT_TYPE+" = ?";
		db.execSQL(query, queryArgs(event_id, user_id, spo_id, event_kind));
	}


	/**
	 * Parameters arrive as event, user, kind, id, tag, and the arguments are bound as event, kind,
	 * id, tag, user to match the placeholders.
	 */
	public boolean hasSpeakerDetail(String event_id,String user_id,String event_kind,String speaker_id,String tag) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_ATTEENDEE_SPEAKER_DETAIL+" WHERE "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_TAG+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_USER_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(event_id, event_kind, speaker_id, tag, user_id));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Adds one detail row; the tag is stored with it, so the same id under a different tag is a
	 * separate row.
	 */
	public boolean insertSpeakerDetail(String eventId,String userId,String eventType,String data,String id,String tag) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_USER_ID, userId);
		contentValues.put(DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_TYPE, eventType);
		contentValues.put(DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_DATA, data);
		contentValues.put(DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_ID, id);
		contentValues.put(DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_TAG, tag);
		db.insert(DatabaseHelper.TABLE_ATTEENDEE_SPEAKER_DETAIL, null, contentValues);


		return true;
	}

	/**
	 * Same filter and argument order as hasSpeakerDetail; returns an open Cursor for the caller to
	 * close.
	 */
	public Cursor getSpeakerDetail(String event_id,String user_id,String event_kind,String speaker_id,String tag) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_ATTEENDEE_SPEAKER_DETAIL+" WHERE "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_TAG+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_USER_ID+" = ?";

		return db.rawQuery(query, queryArgs(event_id, event_kind, speaker_id, tag, user_id));
	}

	/**
	 * The delete query lists the columns in parameter order, so the arguments need no reordering.
	 */
	public void  deleteSpeakerDetail(String event_id, String user_id,String event_kind,String speaker_id,String tag) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "delete from "+DatabaseHelper.TABLE_ATTEENDEE_SPEAKER_DETAIL+" WHERE "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_USER_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_TYPE+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_ATTEENDEE_SPEAKER_DETAIL_TAG+" = ?";

		// Only the SQL with its "?" placeholders is logged; the bound values are not part of the
		// string.
		Log.d("Jordan DELETE","DETAIL :-"+query);
		db.execSQL(query, queryArgs(event_id, user_id, event_kind, speaker_id, tag));
	}


	/**
	 * Stores the image name and its path for one presentation, kind, event and user; nothing stops
	 * a second row with the same name.
	 */
	public boolean insertPresentationImage(String presantation_id,String kind,String event_id,String user_id,String image_path,String image_name) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_PRESANTATION_EVENT_ID, event_id);
		contentValues.put(DatabaseHelper.COLUMN_PRESANTATION_PRESANTATION_ID, presantation_id);
		contentValues.put(DatabaseHelper.COLUMN_PRESANTATION_KIND, kind);
		contentValues.put(DatabaseHelper.COLUMN_PRESANTATION_IMAGE_NAME, image_name);
		contentValues.put(DatabaseHelper.COLUMN_PRESANTATION_IMAGE_PATH, image_path);
		contentValues.put(DatabaseHelper.COLUMN_PRESANTATION_USER_ID, user_id);
		db.insert(DatabaseHelper.TABLE_PRESANTATION_DETAIL_IMAGE, null, contentValues);


		return true;
	}

	/**
	 * The path is not part of the filter; it is read from the returned row, and the caller must
	 * close the Cursor.
	 */
	public Cursor getPresentationImage(String presantation_id,String kind,String event_id,String user_id,String image_name) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_PRESANTATION_DETAIL_IMAGE+" WHERE "+DatabaseHelper.COLUMN_PRESANTATION_PRESANTATION_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PRESANTATION_KIND+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PRESANTATION_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PRESANTATION_USER_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PRESANTATION_IMAGE_NAME+" = ?";

		return db.rawQuery(query, queryArgs(presantation_id, kind, event_id, user_id, image_name));
	}

	/**
	 * True when the event and presentation pair has been recorded at least once.
	 */
	public boolean hasPDetail(String event_id, String presantation_id) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_PDETAIL_ID+" WHERE "+DatabaseHelper.COLUMN_PDETAIL_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_PDETAIL_PRESANTATION_ID+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(event_id, presantation_id));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}


	/**
	 * Parameters come as presentation then event, the reverse of hasPDetail, but ContentValues
	 * maps each value to its column by name.
	 */
	public boolean insertPDetail(String presantation_id, String event_id) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_PDETAIL_EVENT_ID, event_id);
		contentValues.put(DatabaseHelper.COLUMN_PDETAIL_PRESANTATION_ID, presantation_id);
		db.insert(DatabaseHelper.TABLE_PDETAIL_ID, null, contentValues);
		return true;
	}

	/**
	 * Uses the scan data itself, not the scan id, as part of the key.
	 */
	public boolean hasLeadSurveyUpload(String eventId,String userId,String scanData) {

		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_EXI_LEAD_SURVEY_UPLOAD+" WHERE "+DatabaseHelper.COLUMN_EXI_LEAD_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXI_LEAD_USER_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXI_LEAD_SCAN_DATA+" = ?";
		Cursor cursor = db.rawQuery(query, queryArgs(eventId, userId, scanData));
		int count = cursor.getCount();
		cursor.close();
		return count > 0;
	}

	/**
	 * Stores all six values in one new row; the last parameter fills the survey column.
	 */
	public boolean insertLeadSurveyUpload(String eventId,String userId,String scan_id,String scanData,String uploadData,String lead_quey) {
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues contentValues = new ContentValues();
		contentValues.put(DatabaseHelper.COLUMN_EXI_LEAD_EVENT_ID, eventId);
		contentValues.put(DatabaseHelper.COLUMN_EXI_LEAD_USER_ID, userId);
		contentValues.put(DatabaseHelper.COLUMN_EXI_LEAD_SCAN_ID, scan_id);
		contentValues.put(DatabaseHelper.COLUMN_EXI_LEAD_SCAN_DATA, scanData);
		contentValues.put(DatabaseHelper.COLUMN_EXI_LEAD_UPLOAD_DATA, uploadData);
  		contentValues.put(DatabaseHelper.COLUMN_EXI_LEAD_SURVEY_DATA, lead_quey);

		db.insert(DatabaseHelper.TABLE_EXI_LEAD_SURVEY_UPLOAD, null, contentValues);
		return true;
	}


	/**
	 * Returns every upload row across all events and users, in no guaranteed order, for the caller
	 * to walk and close.
	 */
	public Cursor getLeadSurveyUploads() {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "select * from "+DatabaseHelper.TABLE_EXI_LEAD_SURVEY_UPLOAD;

		return db.rawQuery(query, null);
	}

	/**
	 * Replaces only the survey column, leaving scan id, scan data and upload data as they were;
	 * with no match nothing is written, yet it returns true.
	 */
	public boolean updateLeadSurveyData(String eventId,String userId,String data,String scanData) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues contentValues = new ContentValues();

		contentValues.put(DatabaseHelper.COLUMN_EXI_LEAD_SURVEY_DATA, data);
		db.update(DatabaseHelper.TABLE_EXI_LEAD_SURVEY_UPLOAD, contentValues,
				DatabaseHelper.COLUMN_EXI_LEAD_EVENT_ID+" = ? AND "+
						DatabaseHelper.COLUMN_EXI_LEAD_USER_ID+" = ? AND "+
						DatabaseHelper.COLUMN_EXI_LEAD_SCAN_DATA+" = ?",
				new String[] { eventId, userId,scanData });

		return true;
	}


	/**
	 * Deletes every upload for the event, user and scan data; the log line shows the SQL text
	 * without the values.
	 */
	public void  deleteLeadSurveyUpload(String eventId,String userId,String scanData) {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "delete from "+DatabaseHelper.TABLE_EXI_LEAD_SURVEY_UPLOAD+" WHERE "+DatabaseHelper.COLUMN_EXI_LEAD_EVENT_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXI_LEAD_USER_ID+" = ? "
				+ "AND "+DatabaseHelper.COLUMN_EXI_LEAD_SCAN_DATA+" = ?";

		Log.d("Jordan DELETE","DETAIL :-"+query);
		db.execSQL(query, queryArgs(eventId, userId, scanData));
	}

	/**
	 * With no WHERE clause every row is removed while the table itself stays, so later inserts
	 * work without recreating it.
	 */
	public void deleteAllLeadSurveyUploads() {
		SQLiteDatabase db = this.getReadableDatabase();
		String query = "delete from "+DatabaseHelper.TABLE_EXI_LEAD_SURVEY_UPLOAD;
		Log.d("Jordan DELETE","DETAIL :-"+query);
		db.execSQL(query);
	}



}
