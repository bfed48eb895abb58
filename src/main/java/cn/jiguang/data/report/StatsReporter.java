/*
 * Keeps per-command timing counters in a local database and sends them as a single JSON report.
 * recordEvent sorts each call's duration into a bucket and either updates or inserts the row keyed
 * by app key, command id, account id and SDK version. flush runs report, which reads the rows
 * twice, once through queryAll into a basic array and once through querySummary into a full array
 * with level counts, and passes the JSON to ReportSender; purge then deletes all rows. All three
 * database methods are static synchronized, so they share the class lock and cannot interleave.
 */
package cn.jiguang.data.report;

import android.content.Context;
import android.database.Cursor;

import cn.jiguang.data.cache.CacheConfig;
import cn.jiguang.data.cache.CacheEntry;
import cn.jiguang.data.cache.DatabaseManager;
import cn.jiguang.data.core.ReportSender;
import cn.jiguang.log.Logger;
import cn.jiguang.util.AppUtils;
import cn.jiguang.util.DeviceUtils;
import cn.jiguang.util.StringUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsReporter {
   private static final String[] strings;

   /**
    * Writes the same five fields as toBasicJson plus a nested object holding the fast, medium and
    * slow counts; on a JSONException the trace is printed and the partly filled object is
    * returned.
    */
   private static JSONObject toFullJson(CacheEntry entry) {
      JSONObject json = new JSONObject();

      try {
         json.put(strings[4], entry.getAppKey());

         json.put(strings[3], entry.getAccountId());

         json.put(strings[1], entry.getSdkVersion());

         json.put(strings[0], entry.getCommand());

         json.put(strings[2], entry.getTotalCount());

         JSONObject levels = new JSONObject();
         levels.put(strings[20], entry.getFastCount());

         levels.put(strings[19], entry.getMediumCount());

         levels.put(strings[18], entry.getSlowCount());

         json.put(strings[17], levels);
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return json;
   }

   public static void flush(Context context) {
      if(context != null) {
         // purge runs whatever report did, so rows are cleared even when reporting is disabled or
         // the database failed to open.
         report(context);
         purge(context);
      }

   }

   public static synchronized void recordEvent(Context context, int cmdId, long duration, int status_code) {
      Logger.debug(strings[16], strings[22]);
      String appKey = AppUtils.getAppKey(context);
      String accountId;
      // A null account id becomes "" so the row key does not embed the text "null".
      if(CacheConfig.getAccountId() == null) {
         accountId = "";
      } else {
         accountId = CacheConfig.getAccountId();
      }

      // The parts are joined without separators: app key "k", cmdId 5, empty account and SDK
      // version "v" give the key "k5v".
      String id = appKey + "" + cmdId + "" + accountId + "" + DeviceUtils.getSdkVersion();
      Logger.verbose(strings[16], strings[26] + id + strings[28] + duration);
      // Only status 0 is bucketed: 1000 ms or less counts as fast, over 1000 up to 3000 as medium,
      // over 3000 as slow, so 2500 ms adds one to medium. Any other status leaves all three at 0,
      // so only the total and the status sum grow.
      int countLevel_1s = 0;
      int countLevelHigher_1s;
      int countMiddle_1s;
      if(status_code == 0) {
         if(duration <= 1000L) {
            countLevelHigher_1s = 1;
         } else {
            countLevelHigher_1s = 0;
         }

         if(duration > 1000L && duration <= 3000L) {
            countMiddle_1s = 1;
         } else {
            countMiddle_1s = 0;
         }

         if(duration > 3000L) {
            countLevel_1s = 1;
         }
      } else {
         countLevel_1s = 0;
         countLevelHigher_1s = 0;
         countMiddle_1s = 0;
      }

      DatabaseManager manager = DatabaseManager.getInstance(context);
      if(manager != null) {
         if(!manager.openDatabase(true)) {
            Logger.error(strings[16], strings[14]);
            return;
         }

         // An existing row gets its counters added to; otherwise a fresh row is inserted.
         if(manager.exists(id)) {
            Logger.debug(strings[16], strings[21] + id + strings[24]);
            Cursor cursor = null;

            try {
               cursor = manager.queryByKey(id);
               // A null cursor is only logged, and readEntry still receives it.
               if(cursor == null) {
                  Logger.info(strings[16], strings[27]);
               }

               CacheEntry entry = manager.readEntry(cursor);
               if(entry != null) {
                  // status_code is added to the stored status total, the total count rises by one,
                  // each bucket adds its 0 or 1, and the extra count is carried over unchanged.
                  manager.update(id, appKey, accountId, DeviceUtils.getSdkVersion(), "" + cmdId,
                     entry.getStatusTotal() + status_code, entry.getTotalCount() + 1, entry.getFastCount() + countLevelHigher_1s,
                     entry.getMediumCount() + countMiddle_1s, entry.getSlowCount() + countLevel_1s, entry.getExtraCount());
               } else {
                  Logger.info(strings[16], strings[23]);
               }
            } catch (Exception e) {
            } finally {
               // Runs whether the update succeeded or threw; the empty catch above swallows any
               // exception.
               if(cursor != null) {
                  cursor.close();
               }

            }
         } else {
            Logger.debug(strings[16], strings[21] + id + strings[25]);
            // A new row starts with a total of 1, a status sum equal to status_code and an extra
            // count of 0.
            manager.insertRecord(id, appKey, accountId, DeviceUtils.getSdkVersion(), "" + cmdId, status_code, 1, countLevelHigher_1s, countMiddle_1s, countLevel_1s, 0);
         }

         manager.close();
      }

   }

   private static JSONObject toBasicJson(CacheEntry entry) {
      JSONObject json = new JSONObject();

      try {
         json.put(strings[4], entry.getAppKey());

         json.put(strings[3], entry.getAccountId());

         json.put(strings[1], entry.getSdkVersion());

         json.put(strings[0], entry.getCommand());

         json.put(strings[2], entry.getTotalCount());
      } catch (JSONException e) {
         e.printStackTrace();
      }

      return json;
   }

   private static synchronized void report(Context context) {
      // With reporting disabled nothing is read or sent.
      if(!CacheConfig.isReportEnabled()) {
         return;
      }

      JSONObject json = new JSONObject();
      DatabaseManager manager = DatabaseManager.getInstance(context);
      Cursor cursor = null;

      try {
         // Header fields: the uid, a constant value, and the last report time formatted with the
         // pattern in strings[6].
         json.put(strings[13], CacheConfig.getUid());

         json.put(strings[12], strings[10]);

         json.put(strings[5], (new SimpleDateFormat(strings[6])).format(new Date(CacheConfig.getLastReportTime())));

         // This opens with false, while recordEvent and purge open with true.
         if(!manager.openDatabase(false)) {
            Logger.error(strings[16], strings[14]);
            return;
         }

         // Two row totals, from count(true) and count(false).
         json.put(strings[15], manager.count(true));

         json.put(strings[11], manager.count(false));

         JSONArray basicEntries = new JSONArray();
         Cursor allCursor = manager.queryAll();

         try {
            if(allCursor != null) {
               // readEntry runs once before any moveToNext, so the cursor's starting position
               // decides which row is read first.
               do {
                  CacheEntry entry = manager.readEntry(allCursor);
                  // Rows with a null entry or an empty key are left out and only logged.
                  if(entry != null && !StringUtils.isEmpty(entry.getKey())) {
                     basicEntries.put(toBasicJson(entry));
                  } else {
                     Logger.verbose(strings[16], strings[9]);
                  }
               } while(allCursor.moveToNext());

               allCursor.close();
            }

            json.put(strings[8], basicEntries);
         } catch (Throwable t) {
            // The first cursor is only closed again by the cleanup when reading it failed.
            cursor = allCursor;
            throw t;
         }

         JSONArray fullEntries = new JSONArray();
         // Second pass over the rows through querySummary, built with toFullJson so the level
         // counts are included.
         cursor = manager.querySummary();
         if(cursor != null) {
            do {
               CacheEntry entry = manager.readEntry(cursor);
               if(entry != null && !StringUtils.isEmpty(entry.getKey())) {
                  fullEntries.put(toFullJson(entry));
               } else {
                  Logger.verbose(strings[16], strings[9]);
               }
            } while(cursor.moveToNext());

            cursor.close();
         }

         json.put(strings[7], fullEntries);

         // The database is closed before ReportSender.send and again in finally, so the send runs
         // with the database closed.
         manager.close();
         ReportSender.send(context, json);
      } catch (JSONException e) {
         // Both catch branches only log and print the trace; nothing is sent, and flush still goes
         // on to purge.
         Logger.error(strings[16], "");
         e.printStackTrace();
      } catch (Exception e) {
         Logger.error(strings[16], "");
         e.printStackTrace();
      } finally {
         // cursor holds the summary cursor, or allCursor if reading the first pass threw.
         if(cursor != null) {
            cursor.close();
         }

         if(manager != null) {
            manager.close();
         }
      }

   }

   private static synchronized void purge(Context context) {
      DatabaseManager manager = DatabaseManager.getInstance(context);
      if(manager != null) {
         // The result of openDatabase is not checked before deleteAll runs.
         manager.openDatabase(true);
         manager.deleteAll();
         manager.close();
      }

   }

   // Decodes an obfuscated string literal with a five-step XOR key.
   private static String decode(String encoded) {
      // Same position-mod-5 XOR as the other classes, with the key cycle 50, 34, 13, 33, 80.
      char[] chars = encoded.toCharArray();
      int index = 0;
      do {
         char key;
         switch(index % 5) {
         case 0:
            key = 50;
            break;
         case 1:
            key = 34;
            break;
         case 2:
            key = 13;
            break;
         case 3:
            key = 33;
            break;
         default:
            key = 80;
         }

         chars[index] = (char)(chars[index] ^ key);
         index++;
      } while(index < chars.length);

      return (new String(chars)).intern();
   }

   static {
      String[] decoded = new String[29];
      decoded[0] = decode("");
      decoded[1] = decode("");
      decoded[2] = decode("");
      decoded[3] = decode("");
      decoded[4] = decode("");
      decoded[5] = decode("");
      decoded[6] = decode("");
      decoded[7] = decode("");
      decoded[8] = decode("");
      decoded[9] = decode("");
      decoded[10] = decode("");
      decoded[11] = decode("");
      decoded[12] = decode("");
      decoded[13] = decode("");
      decoded[14] = decode("");
      decoded[15] = decode("");
      decoded[16] = decode("");
      decoded[17] = decode("");
      decoded[18] = decode("");
      decoded[19] = decode("");
      decoded[20] = decode("");
      decoded[21] = decode("");
      decoded[22] = decode("");
      decoded[23] = decode("");
      decoded[24] = decode("");
      decoded[25] = decode("");
      decoded[26] = decode("");
      decoded[27] = decode("");
      decoded[28] = decode("");
      strings = decoded;
   }
}
