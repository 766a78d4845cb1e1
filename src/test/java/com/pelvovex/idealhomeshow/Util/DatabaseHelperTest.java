/*
 * Checks the database helper against Robolectric's SQLite: the tables and columns a first open
 * creates, the upgrade from a version-1 file, and, table by table, that insert, has, get, update
 * and delete reach only the row their key arguments name. Each table test hands seed two lambdas
 * that map its own key order onto the helper's parameter order. It then reads rows back through
 * the assert helpers, rows and count, which close every cursor they open. SCHEMA is the expected
 * shape shared by the schema and upgrade tests, and ADDED_IN_V2 names the tables the upgrade must
 * add.
 */
package com.pelvovex.idealhomeshow.Util;

import static com.pelvovex.idealhomeshow.Util.DatabaseHelper.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the helper against Robolectric's real SQLite. Most table tests go through {@link #seed}:
 * one decoy row per key (that key alone changed) plus the target row, all keys distinct values, so
 * a missing WHERE clause or a swapped placeholder argument matches, updates or deletes the wrong rows.
 */
@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

	/**
	 * Expected column names per table. assertColumns and the table-set check compare as sets, so
	 * the order of tables and columns here does not matter, but a name missing or extra on either
	 * side fails.
	 */
	private static final Map<String, String[]> SCHEMA = new LinkedHashMap<>();
	static {
		SCHEMA.put(TABLE_EVENT_PRESENTATION_DATA, new String[]{COLUMN_PRESENTATION_EVENT_ID, COLUMN_PRESENTATION_USER_ID, COLUMN_PRESENTATION_DATA, COLUMN_PRESENTATION_TYPE});
		SCHEMA.put(TABLE_CMS_LISTING, new String[]{COLUMN_CMS_EVENT_ID, COLUMN_CMS_ID, COLUMN_CMS_DATA});
		SCHEMA.put(TABLE_NOTES_LISTING, new String[]{COLUMN_NOTES_EVENT_ID, COLUMN_NOTES_USER_ID, COLUMN_NOTES_DATA});
		SCHEMA.put(TABLE_ATTENDEE_LISTING, new String[]{COLUMN_LISTING_EVENT_ID, COLUMN_LISTING_USER_ID, COLUMN_LISTING_DATA, COLUMN_LISTING_TAG});
		SCHEMA.put(TABLE_EVENT_LIST, new String[]{COLUMN_EVENT_EVENT_ID, COLUMN_EVENT_EVENT_NAME, COLUMN_EVENT_FACEBOOK_LOGIN, COLUMN_EVENT_EVENT_TYPE, COLUMN_EVENT_LOGO_IMAGES, COLUMN_EVENT_FUNDREASING_ENABLED});
		SCHEMA.put(TABLE_EVENT_HOME, new String[]{COLUMN_HOME_EVENT_ID, COLUMN_HOME_EVENT_DATA});
		SCHEMA.put(TABLE_AGENDA_DATA, new String[]{COLUMN_AGENDA_EVENT_ID, COLUMN_AGENDA_KIND, COLUMN_AGENDA_TYPE, COLUMN_AGENDA_DATA, COLUMN_AGENDA_USER_ID});
		SCHEMA.put(TABLE_DETAIL_AGENDA, new String[]{COLUMN_DETAIL_AGENDA_EVENT_ID, COLUMN_DETAIL_AGENDA_USER_ID, COLUMN_DETAIL_AGENDA_AGENDA_ID, COLUMN_DETAIL_AGENDA_AGENDA});
		SCHEMA.put(TABLE_PENDING_REQUEST, new String[]{COLUMN_PENDING_REQUEST_ID, COLUMN_PENDING_REQUEST_URL, COLUMN_PENDING_REQUEST_EVENT_ID, COLUMN_PENDING_REQUEST_TOKEN, COLUMN_PENDING_REQUEST_USER_ID, COLUMN_PENDING_REQUEST_AGENDA_ID, COLUMN_PENDING_REQUEST_ACTIVE_STATUS});
		SCHEMA.put(TABLE_ACTIVITY_LIST, new String[]{COLUMN_ACTIVITY_EVENT_ID, COLUMN_ACTIVITY_USER_ID, COLUMN_ACTIVITY_EVENT_TYPE, COLUMN_ACTIVITY_ACTIVITY_DATA});
		SCHEMA.put(TABLE_PENDING_ACTIVITY_REQUEST, new String[]{COLUMN_PENDING_ACTIVITY_REQUEST_ID, COLUMN_PENDING_ACTIVITY_REQUEST_EVENT_ID, COLUMN_PENDING_ACTIVITY_REQUEST_USER_ID, COLUMN_PENDING_ACTIVITY_REQUEST_TOKEN, COLUMN_PENDING_ACTIVITY_REQUEST_URL, COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_URL, COLUMN_PENDING_ACTIVITY_REQUEST_MESSAGE, COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_ARRAY});
		SCHEMA.put(TABLE_EXHIBITOR_DETAIL, new String[]{COLUMN_EXHIBITOR_DETAIL_EVENT_ID, COLUMN_EXHIBITOR_DETAIL_USER_ID, COLUMN_EXHIBITOR_DETAIL_EVENT_TYPE, COLUMN_EXHIBITOR_DETAIL_DATA, COLUMN_EXHIBITOR_DETAIL_EX_ID, COLUMN_EXHIBITOR_DETAIL_PAGE_EX_ID});
		SCHEMA.put(TABLE_SPONSOR_DETAIL, new String[]{COLUMN_SPONSOR_DETAIL_EVENT_ID, COLUMN_SPONSOR_DETAIL_USER_ID, COLUMN_SPONSOR_DETAIL_EVENT_TYPE, COLUMN_SPONSOR_DETAIL_SP_ID, COLUMN_SPONSOR_DETAIL_DATA});
		SCHEMA.put(TABLE_ATTEENDEE_SPEAKER_DETAIL, new String[]{COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_ID, COLUMN_ATTEENDEE_SPEAKER_DETAIL_USER_ID, COLUMN_ATTEENDEE_SPEAKER_DETAIL_EVENT_TYPE, COLUMN_ATTEENDEE_SPEAKER_DETAIL_ID, COLUMN_ATTEENDEE_SPEAKER_DETAIL_TAG, COLUMN_ATTEENDEE_SPEAKER_DETAIL_DATA});
		SCHEMA.put(TABLE_PRESANTATION_DETAIL_IMAGE, new String[]{COLUMN_PRESANTATION_EVENT_ID, COLUMN_PRESANTATION_USER_ID, COLUMN_PRESANTATION_PRESANTATION_ID, COLUMN_PRESANTATION_KIND, COLUMN_PRESANTATION_IMAGE_NAME, COLUMN_PRESANTATION_IMAGE_PATH});
		SCHEMA.put(TABLE_PDETAIL_ID, new String[]{COLUMN_PDETAIL_EVENT_ID, COLUMN_PDETAIL_PRESANTATION_ID});
		SCHEMA.put(TABLE_EXI_LEAD_SURVEY_UPLOAD, new String[]{COLUMN_EXI_LEAD_EVENT_ID, COLUMN_EXI_LEAD_USER_ID, COLUMN_EXI_LEAD_SCAN_ID, COLUMN_EXI_LEAD_SCAN_DATA, COLUMN_EXI_LEAD_UPLOAD_DATA, COLUMN_EXI_LEAD_SURVEY_DATA});
	}
	/**
	 * Tables absent from a version-1 file; the upgrade test drops exactly these from a freshly
	 * created schema and expects exactly these to come back.
	 */
	private static final Set<String> ADDED_IN_V2 = new HashSet<>(Arrays.asList(
			TABLE_EXI_LEAD_SURVEY_UPLOAD, TABLE_PRESANTATION_DETAIL_IMAGE, TABLE_PDETAIL_ID));

	/**
	 * Receives the keys in the test's own order plus the data text and calls the helper with
	 * whatever argument order it needs, so one seed serves every signature.
	 */
	private interface Insert { void run(String[] k, String data); }
	/**
	 * Returns the helper's existence check for these keys; seed skips both checks when this is
	 * null.
	 */
	private interface Has { boolean test(String[] k); }

	private final Context context = RuntimeEnvironment.getApplication();
	/**
	 * JUnit builds a new test instance for every test method, so each test gets its own helper on
	 * the application context.
	 */
	private final DatabaseHelper db = new DatabaseHelper(context);

	@After
	public void close() {
		db.close();
	}

	@Test
	public void firstOpenCreatesAllTablesWithTheirColumns() {
		// tables() leaves out sqlite_ internals and android_metadata, so only tables the helper
		// creates are compared against SCHEMA.
		assertEquals(SCHEMA.keySet(), tables(db.getReadableDatabase()));
		for (String table : SCHEMA.keySet()) assertColumns(db.getReadableDatabase(), table);
	}

	@Test
	public void upgradeFromVersion1AddsOnlyTheThreeNewTablesAndKeepsRows() {
		// The file name must be the one the helper opens; otherwise the helper would create a
		// fresh database and the version-1 row read at the end would not exist.
		File file = context.getDatabasePath("PelvoVex");
		file.getParentFile().mkdirs();
		SQLiteDatabase v1 = SQLiteDatabase.openOrCreateDatabase(file, null);
		// Reusing onCreate and then dropping the three newer tables yields the version-1 schema
		// without a second copy of its table definitions.
		db.onCreate(v1);
		for (String table : ADDED_IN_V2) v1.execSQL("DROP TABLE " + table);
		ContentValues cms = new ContentValues();
		cms.put(COLUMN_CMS_EVENT_ID, "ev");
		cms.put(COLUMN_CMS_ID, "cms");
		cms.put(COLUMN_CMS_DATA, "kept");
		// A row in a table that version 1 already had; reading it back after the upgrade shows
		// existing data survives.
		v1.insert(TABLE_CMS_LISTING, null, cms);
		Set<String> before = tables(v1);
		// Stamping version 1 and closing the file means the helper's own open sees an older
		// version and must bring it to 2.
		v1.setVersion(1);
		v1.close();

		SQLiteDatabase upgraded = db.getWritableDatabase();
		assertEquals(2, upgraded.getVersion());
		Set<String> added = tables(upgraded);
		// What is left after removing the version-1 tables is what the upgrade created; an extra
		// or missing table shows up here.
		added.removeAll(before);
		assertEquals(ADDED_IN_V2, added);
		for (String table : ADDED_IN_V2) assertColumns(upgraded, table);
		assertOnly(db.getCmsListing("ev", "cms"), COLUMN_CMS_DATA, "kept");
	}

	@Test
	public void cmsListingAndNotes() {
		// Two keys, event and cms id: two decoys plus the target, so two rows must remain after
		// the delete.
		String[] cms = seed(2, (k, d) -> db.insertCmsListing(k[0], k[1], d), k -> db.hasCmsListing(k[0], k[1]));
		assertOnly(db.getCmsListing(cms[0], cms[1]), COLUMN_CMS_DATA, "target");
		db.deleteCmsListing(cms[0], cms[1]);
		// The has-check result passed in is taken after the delete has run.
		assertDeleted(TABLE_CMS_LISTING, 2, db.hasCmsListing(cms[0], cms[1]));

		String[] notes = seed(2, (k, d) -> db.insertNotes(k[0], k[1], d), k -> db.hasNotes(k[0], k[1]));
		assertOnly(db.getNotes(notes[0], notes[1]), COLUMN_NOTES_DATA, "target");
		db.deleteNotes(notes[0], notes[1]);
		assertDeleted(TABLE_NOTES_LISTING, 2, db.hasNotes(notes[0], notes[1]));
	}

	@Test
	public void eventPresentationDataAndActivityList() {
		// keys: event, type, user
		String[] p = seed(3, (k, d) -> db.insertEventPresentationData(k[0], k[1], d, k[2]),
				k -> db.hasEventPresentationData(k[0], k[1], k[2]));
		// The insert lambda passes the data third because the helper takes it before the user key;
		// get and update take the keys in the test's order.
		assertOnly(db.getEventPresentationData(p[0], p[1], p[2]), COLUMN_PRESENTATION_DATA, "target");
		db.updateEventPresentationData(p[0], p[1], "new", p[2]);
		// Three decoys, one per key, must still hold "decoy" after the update.
		assertUpdated(db.getEventPresentationData(p[0], p[1], p[2]), TABLE_EVENT_PRESENTATION_DATA, COLUMN_PRESENTATION_DATA, 3);

		// keys: event, user, type
		String[] a = seed(3, (k, d) -> db.insertActivity(k[0], k[1], k[2], d), k -> db.hasActivity(k[0], k[1], k[2]));
		assertOnly(db.getActivity(a[0], a[1], a[2]), COLUMN_ACTIVITY_ACTIVITY_DATA, "target");
		db.updateActivityData(a[0], a[1], a[2], "new");
		assertUpdated(db.getActivity(a[0], a[1], a[2]), TABLE_ACTIVITY_LIST, COLUMN_ACTIVITY_ACTIVITY_DATA, 3);
	}

	@Test
	public void attendeeListing() {
		// keys: event, user, tag; update takes (event, tag, user, data), delete takes (event, tag, user)
		String[] k = seed(3, (x, d) -> db.insertAttendeeListing(x[0], x[1], d, x[2]), x -> db.hasAttendee(x[0], x[1], x[2]));
		assertOnly(db.getAttendeeListing(k[0], k[1], k[2]), COLUMN_LISTING_DATA, "target");
		db.updateAttendeeData(k[0], k[2], k[1], "new");
		assertUpdated(db.getAttendeeListing(k[0], k[1], k[2]), TABLE_ATTENDEE_LISTING, COLUMN_LISTING_DATA, 3);
		db.deleteAttendeeListing(k[0], k[2], k[1]);
		assertDeleted(TABLE_ATTENDEE_LISTING, 3, db.hasAttendee(k[0], k[1], k[2]));
	}

	@Test
	public void eventListAndEventHome() {
		seed(1, (k, d) -> db.insertEvent(k[0], d, "fb", "type", "logo", "fund"), k -> db.hasEvent(k[0]));
		// updateEvent overwrites every non-key column of event key0; the decoy row (event other0)
		// keeps "decoy" as its name and its original four values.
		db.updateEvent("key0", "name2", "fb2", "type2", "logo2", "fund2");
		Cursor c = db.getEventList();
		assertEquals(2, c.getCount());
		while (c.moveToNext()) {
			// Row order is not relied on; each row picks its expected text from its own event id.
			boolean target = "key0".equals(text(c, COLUMN_EVENT_EVENT_ID));
			assertEquals(target ? "name2 fb2 type2 logo2 fund2" : "decoy fb type logo fund",
					text(c, COLUMN_EVENT_EVENT_NAME) + " " + text(c, COLUMN_EVENT_FACEBOOK_LOGIN) + " "
							+ text(c, COLUMN_EVENT_EVENT_TYPE) + " " + text(c, COLUMN_EVENT_LOGO_IMAGES) + " "
							+ text(c, COLUMN_EVENT_FUNDREASING_ENABLED));
		}
		c.close();

		seed(1, (k, d) -> db.insertEventHome(k[0], d), k -> db.hasEventHome(k[0]));
		assertOnly(db.getEventHomeData("key0"), COLUMN_HOME_EVENT_DATA, "target");
		db.updateEventHome("key0", "new");
		assertUpdated(db.getEventHomeData("key0"), TABLE_EVENT_HOME, COLUMN_HOME_EVENT_DATA, 1);
	}

	@Test
	public void agendaAndDetailAgenda() {
		// keys: event, kind, type, user
		String[] a = seed(4, (k, d) -> db.insertEventAgenda(k[0], k[1], k[2], d, k[3]),
				k -> db.hasEventAgenda(k[0], k[1], k[2], k[3]));
		assertOnly(db.getEventAgenda(a[0], a[1], a[2], a[3]), COLUMN_AGENDA_DATA, "target");
		db.updateEventAgenda(a[0], a[1], a[2], "new", a[3]);
		assertUpdated(db.getEventAgenda(a[0], a[1], a[2], a[3]), TABLE_AGENDA_DATA, COLUMN_AGENDA_DATA, 4);

		// keys: event, agenda id, user
		String[] d = seed(3, (k, v) -> db.insertDetailAgenda(k[0], k[1], v, k[2]), k -> db.hasDetailAgenda(k[0], k[1], k[2]));
		assertOnly(db.getDetailAgenda(d[0], d[1], d[2]), COLUMN_DETAIL_AGENDA_AGENDA, "target");
		db.updateDetailAgenda(d[0], d[1], "new", d[2]);
		assertUpdated(db.getDetailAgenda(d[0], d[1], d[2]), TABLE_DETAIL_AGENDA, COLUMN_DETAIL_AGENDA_AGENDA, 3);
	}

	@Test
	public void pendingRequestsMatchStatusAndDeleteByAgendaEventUserOnly() {
		// keys in hasPendingRequest order: status, agenda, event, user, url; token is the data
		Has has = k -> db.hasPendingRequest(k[0], k[1], k[2], k[3], k[4]);
		// The lambda maps keys onto the helper's insert order: url, event, token (the data), user,
		// agenda, status. Six rows in all: five decoys and the target.
		String[] k = seed(5, (x, d) -> db.insertPendingRequest(x[4], x[2], d, x[3], x[1], x[0]), has);

		Cursor byStatus = db.getPendingRequestsByStatus("key0");
		assertEquals(5, byStatus.getCount()); // all but the decoy with another status
		while (byStatus.moveToNext()) assertEquals("key0", text(byStatus, COLUMN_PENDING_REQUEST_ACTIVE_STATUS));
		byStatus.close();

		// removes the target and the decoys differing only in status or url
		db.deletePendingRequest(k[1], k[2], k[3]);
		assertEquals(3, count(rows(TABLE_PENDING_REQUEST, null, null)));
		// Decoys 1 to 3 each changed agenda, event or user, the three columns the delete matches
		// on, so each one must survive.
		for (int i = 1; i <= 3; i++) assertTrue(has.test(decoy(k, i)));
	}

	@Test
	public void pendingActivityRequestsDeleteOneById() {
		// Two rows share event "ev" and user "user"; the other two differ in only one of those, so
		// the query must match both columns.
		db.insertPendingActivityRequest("ev", "user", "tok", "url", "img", "msg", "[1]");
		db.insertPendingActivityRequest("ev", "user", "tok2", "url2", "img2", "msg2", "[2]");
		db.insertPendingActivityRequest("ev", "other", "tok3", "url3", "img3", "msg3", "[3]");
		db.insertPendingActivityRequest("other", "user", "tok4", "url4", "img4", "msg4", "[4]");

		Cursor c = db.getPendingActivityRequests("ev", "user");
		assertEquals(2, c.getCount());
		c.moveToFirst();
		// The id is read before the delete; since the cursor order is not assumed, the expected
		// url, image, message and array text is chosen by token.
		String firstId = text(c, COLUMN_PENDING_ACTIVITY_REQUEST_ID);
		String first = text(c, COLUMN_PENDING_ACTIVITY_REQUEST_TOKEN);
		assertEquals(first.equals("tok") ? "url img msg [1]" : "url2 img2 msg2 [2]",
				text(c, COLUMN_PENDING_ACTIVITY_REQUEST_URL) + " " + text(c, COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_URL)
						+ " " + text(c, COLUMN_PENDING_ACTIVITY_REQUEST_MESSAGE) + " " + text(c, COLUMN_PENDING_ACTIVITY_REQUEST_IMAGE_ARRAY));
		c.close();

		// Deleting by id removes exactly one of the two matching rows; the other two rows in the
		// table stay, leaving three.
		db.deletePendingActivityRequest(firstId);
		Cursor left = db.getPendingActivityRequests("ev", "user");
		assertEquals(1, left.getCount());
		left.moveToFirst();
		assertFalse(first.equals(text(left, COLUMN_PENDING_ACTIVITY_REQUEST_TOKEN)));
		left.close();
		assertEquals(3, count(rows(TABLE_PENDING_ACTIVITY_REQUEST, null, null)));
	}

	@Test
	public void exhibitorDetail() {
		// keys: event, user, kind, exhibitor id, page id; has/get take (event, exId, pageId, kind, user)
		String[] k = seed(5, (x, d) -> db.insertExhibitorDetail(x[0], x[1], x[2], d, x[3], x[4]),
				x -> db.hasExhibitorDetail(x[0], x[3], x[4], x[2], x[1]));
		assertOnly(db.getExhibitorDetail(k[0], k[3], k[4], k[2], k[1]), COLUMN_EXHIBITOR_DETAIL_DATA, "target");
		// The delete takes the keys in insert order, unlike has and get.
		db.deleteExhibitorDetail(k[0], k[1], k[2], k[3], k[4]);
		assertDeleted(TABLE_EXHIBITOR_DETAIL, 5, db.hasExhibitorDetail(k[0], k[3], k[4], k[2], k[1]));
	}

	@Test
	public void sponsorDetail() {
		// keys: event, user, kind, sponsor id; has/get take (event, kind, user, spId)
		String[] k = seed(4, (x, d) -> db.insertSponsorDetail(x[0], x[1], x[2], d, x[3]),
				x -> db.hasSponsorDetail(x[0], x[2], x[1], x[3]));
		assertOnly(db.getSponsorDetail(k[0], k[2], k[1], k[3]), COLUMN_SPONSOR_DETAIL_DATA, "target");
		db.deleteSponsorDetail(k[0], k[1], k[2], k[3]);
		assertDeleted(TABLE_SPONSOR_DETAIL, 4, db.hasSponsorDetail(k[0], k[2], k[1], k[3]));
	}

	@Test
	public void speakerDetail() {
		// keys: event, user, kind, speaker id, tag (the order of has, get and delete)
		String[] k = seed(5, (x, d) -> db.insertSpeakerDetail(x[0], x[1], x[2], d, x[3], x[4]),
				x -> db.hasSpeakerDetail(x[0], x[1], x[2], x[3], x[4]));
		assertOnly(db.getSpeakerDetail(k[0], k[1], k[2], k[3], k[4]), COLUMN_ATTEENDEE_SPEAKER_DETAIL_DATA, "target");
		db.deleteSpeakerDetail(k[0], k[1], k[2], k[3], k[4]);
		assertDeleted(TABLE_ATTEENDEE_SPEAKER_DETAIL, 5, db.hasSpeakerDetail(k[0], k[1], k[2], k[3], k[4]));
	}

	@Test
	public void presentationImagesAndPDetailIds() {
		// keys: presentation id, kind, event, user, image name; the image path is the data
		String[] k = seed(5, (x, d) -> db.insertPresentationImage(x[0], x[1], x[2], x[3], d, x[4]), null);
		assertOnly(db.getPresentationImage(k[0], k[1], k[2], k[3], k[4]), COLUMN_PRESANTATION_IMAGE_PATH, "target");

		// keys: event, presentation id; insertPDetail takes (presentation id, event)
		seed(2, (x, d) -> db.insertPDetail(x[1], x[0]), x -> db.hasPDetail(x[0], x[1]));
		// Exactly one row holds the target keys key0 and key1, so the target was stored once and
		// no decoy took those keys.
		assertEquals(1, count(rows(TABLE_PDETAIL_ID, COLUMN_PDETAIL_EVENT_ID + " = 'key0' AND "
				+ COLUMN_PDETAIL_PRESANTATION_ID + " = 'key1'", null)));
	}

	@Test
	public void leadSurveyUploads() {
		// keys: event, user, scan data; the survey data is the data
		String[] k = seed(3, (x, d) -> db.insertLeadSurveyUpload(x[0], x[1], "scanId", x[2], "upload", d),
				x -> db.hasLeadSurveyUpload(x[0], x[1], x[2]));
		// Three decoys plus the target.
		assertEquals(4, count(db.getLeadSurveyUploads()));

		// The helper takes the new survey data before the scan data key.
		db.updateLeadSurveyData(k[0], k[1], "new", k[2]);
		String where = COLUMN_EXI_LEAD_EVENT_ID + " = ? AND " + COLUMN_EXI_LEAD_USER_ID + " = ? AND " + COLUMN_EXI_LEAD_SCAN_DATA + " = ?";
		// The arguments are the target keys in placeholder order: event, user, scan data.
		Cursor target = rows(TABLE_EXI_LEAD_SURVEY_UPLOAD, where, k);
		assertUpdated(target, TABLE_EXI_LEAD_SURVEY_UPLOAD, COLUMN_EXI_LEAD_SURVEY_DATA, 3);
		// A second query is needed because assertUpdated closed the first cursor; the update must
		// leave scan id and upload untouched.
		Cursor kept = rows(TABLE_EXI_LEAD_SURVEY_UPLOAD, where, k);
		kept.moveToFirst();
		assertEquals("scanId upload", text(kept, COLUMN_EXI_LEAD_SCAN_ID) + " " + text(kept, COLUMN_EXI_LEAD_UPLOAD_DATA));
		kept.close();

		db.deleteLeadSurveyUpload(k[0], k[1], k[2]);
		assertDeleted(TABLE_EXI_LEAD_SURVEY_UPLOAD, 3, db.hasLeadSurveyUpload(k[0], k[1], k[2]));
		// Empties the table whatever the keys.
		db.deleteAllLeadSurveyUploads();
		assertEquals(0, count(db.getLeadSurveyUploads()));
	}

	/**
	 * Keys are "key0".."key{n-1}". Inserts one "decoy" row per key with only that key changed,
	 * checks has is false, inserts the "target" row, checks has is true. Returns the target keys.
	 */
	private String[] seed(int n, Insert insert, Has has) {
		// For n = 2 the decoys are [other0, key1] and [key0, other1] and the target is [key0,
		// key1]; a check that ignores any one key would match a decoy and already be true before
		// the target exists.
		String[] k = new String[n];
		for (int i = 0; i < n; i++) k[i] = "key" + i;
		for (int i = 0; i < n; i++) insert.run(decoy(k, i), "decoy");
		if (has != null) assertFalse(has.test(k));
		insert.run(k, "target");
		if (has != null) assertTrue(has.test(k));
		return k;
	}

	private static String[] decoy(String[] k, int i) {
		// Cloning keeps the caller's array intact, so each decoy differs from the target in
		// position i alone.
		String[] d = k.clone();
		d[i] = "other" + i;
		return d;
	}

	@Test
	public void everyHasCheckClosesItsCursor() throws Exception {
		List<Cursor> cursors = new ArrayList<>();
		// A second connection to the helper's file whose cursor factory records every cursor that
		// a query opens through it.
		SQLiteDatabase tracked = SQLiteDatabase.openDatabase(db.getWritableDatabase().getPath(), (d, driver, table, query) -> {
			Cursor c = new SQLiteCursor(driver, table, query);
			cursors.add(c);
			return c;
		}, SQLiteDatabase.OPEN_READWRITE);
		// The subclass hands out the tracked connection, so each has-check that queries through
		// getReadableDatabase leaves its cursor in the list.
		DatabaseHelper helper = new DatabaseHelper(context) {
			@Override
			public SQLiteDatabase getReadableDatabase() {
				return tracked;
			}
		};
		int checks = 0;
		for (Method has : DatabaseHelper.class.getDeclaredMethods()) {
			if (!has.getName().startsWith("has")) continue;
			// Every parameter gets the text "k", which assumes each has method takes only String
			// arguments; invoke throws otherwise.
			Object[] keys = new Object[has.getParameterCount()];
			Arrays.fill(keys, "k");
			has.invoke(helper, keys);
			checks++;
		}
		tracked.close();
		// Fifteen has methods are found by reflection; adding or removing one changes this count,
		// so the test fails until the expected count is changed to match.
		assertEquals(15, checks);
		// One cursor per check: each has method runs exactly one query.
		assertEquals(checks, cursors.size());
		for (Cursor c : cursors) assertTrue(c.isClosed());
	}

	/** The target reads back "new" while all the decoys kept their data. */
	private void assertUpdated(Cursor target, String table, String column, int decoys) {
		assertOnly(target, column, "new");
		// Counts rows whose column still reads "decoy" across the whole table; the target now
		// reads "new" and is not counted.
		assertEquals(decoys, count(rows(table, column + " = 'decoy'", null)));
	}

	/** The target is gone and only the decoys are left. */
	private void assertDeleted(String table, int decoys, boolean stillHas) {
		assertFalse(stillHas);
		assertEquals(decoys, count(rows(table, null, null)));
	}

	private static void assertOnly(Cursor c, String column, String expected) {
		try {
			// The finally closes the cursor even when an assertion fails.
			assertEquals(1, c.getCount());
			c.moveToFirst();
			assertEquals(expected, text(c, column));
		} finally {
			c.close();
		}
	}

	private static void assertColumns(SQLiteDatabase database, String table) {
		Set<String> columns = new HashSet<>();
		Cursor c = database.rawQuery("PRAGMA table_info(" + table + ")", null);
		while (c.moveToNext()) columns.add(text(c, "name"));
		c.close();
		// The table name is the failure message, so a mismatch names the table.
		assertEquals(table, new HashSet<>(Arrays.asList(SCHEMA.get(table))), columns);
	}

	private static Set<String> tables(SQLiteDatabase database) {
		Set<String> names = new HashSet<>();
		Cursor c = database.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
				+ " AND name NOT LIKE 'sqlite_%' AND name != 'android_metadata'", null);
		while (c.moveToNext()) names.add(c.getString(0));
		c.close();
		return names;
	}

	private Cursor rows(String table, String where, String[] args) {
		// Every column, rows in no set order; the caller closes the cursor.
		return db.getReadableDatabase().query(table, null, where, args, null, null, null);
	}

	private static int count(Cursor c) {
		int n = c.getCount();
		c.close();
		return n;
	}

	private static String text(Cursor c, String column) {
		// getColumnIndexOrThrow throws on a misnamed column instead of returning -1.
		return c.getString(c.getColumnIndexOrThrow(column));
	}
}
