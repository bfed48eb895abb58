/*
 * Gathers device identifiers, network addresses and the versions of the bundled SDKs into one
 * process-wide instance that getters then expose. init runs collect on its first call that has a
 * non-null Context, and collect can also be called directly to refresh the values. collect writes
 * the device, hardware and SIM ids into CacheConfig and joins them with the model and serial into
 * the summary string. Getters return null until collect has run with a context.
 */
package cn.jiguang.data.report;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jiguang.api.SdkType;
import cn.jiguang.data.cache.CacheConfig;
import cn.jiguang.data.core.NetworkUtils;
import cn.jiguang.data.core.SdkRegistry;
import cn.jiguang.log.Logger;
import cn.jiguang.util.DeviceUtils;
import cn.jiguang.util.StringUtils;

import java.util.concurrent.atomic.AtomicBoolean;

public final class DeviceInfo {
   private static DeviceInfo instance;
   private String androidId;
   private String cachedId;
   private String macAddress;
   private String sdkInfo;
   private String summary;
   private String ipAddress;
   /**
    * Set only after collect returns, so later init calls skip collection.
    */
   private transient AtomicBoolean initialized = new AtomicBoolean(false);
   private static final String[] strings;

   private DeviceInfo() {
   }

   public static DeviceInfo getInstance() {
      if (instance == null) {
         instance = new DeviceInfo();
      }

      return instance;
   }

   public final String getMacAddress() {
      return this.macAddress;
   }

   public final void init(Context context) {
      if (!this.initialized.get() && context != null) {
         this.collect(context);
         this.initialized.set(true);
      }

   }

   public final String getSdkInfo() {
      return this.sdkInfo;
   }

   public final void collect(Context context) {
      if (context == null) {
         Logger.warn(strings[4], strings[2]);
      } else {
         // The previous cachedId is passed back in, so on a repeat collect getDeviceId receives
         // the earlier result.
         this.cachedId = DeviceUtils.getDeviceId(context, this.cachedId);

         try {
            // An exception here is swallowed and leaves androidId unchanged; the empty check below
            // then turns a null into "".
            this.androidId = Settings.Secure.getString(context.getContentResolver(), strings[0]);
         } catch (Exception e) {
         }

         if (TextUtils.isEmpty(this.androidId)) {
            this.androidId = "";
         }

         this.macAddress = NetworkUtils.getMacAddress(context);
         this.ipAddress = NetworkUtils.getIpAddress(context);
         SdkRegistry.init();
         // The three versions are joined in JPUSH, JANALYTICS, JSHARE order with nothing inserted
         // between them, and the combined text goes to buildSdkInfo.
         String versions = SdkRegistry.getVersion(SdkType.JPUSH.name(), " ") + "";
         versions = versions + SdkRegistry.getVersion(SdkType.JANALYTICS.name(), " ") + "";
         versions = versions + SdkRegistry.getVersion(SdkType.JSHARE.name(), " ");
         this.sdkInfo = DeviceUtils.buildSdkInfo(context, versions);
         String model = DeviceUtils.getDeviceModel(context);
         String hardwareId = DeviceUtils.getHardwareId(context);
         String simId = DeviceUtils.getSimId(context, " ");
         String deviceId = DeviceUtils.getDeviceId(context, " ");
         String serial = Build.SERIAL;
         // Stays a single space unless Build.SERIAL is non-empty and does not equal strings[3],
         // ignoring case.
         String serialOrBlank = " ";
         // Each empty field becomes a single space so the summary keeps a fixed field count; a
         // missing SIM id still leaves a value between the fourth and fifth separators.
         if (StringUtils.isEmpty(model)) {
            model = " ";
         }

         if (StringUtils.isEmpty(hardwareId)) {
            hardwareId = " ";
         }

         if (StringUtils.isEmpty(simId)) {
            simId = " ";
         }

         if (StringUtils.isEmpty(deviceId)) {
            deviceId = " ";
         }

         if (!StringUtils.isEmpty(serial) && !strings[3].equalsIgnoreCase(serial)) {
            serialOrBlank = serial;
         }

         // The cache receives the blanked values, so an unknown id is stored as " " and not as an
         // empty string.
         CacheConfig.setDeviceId(deviceId);
         CacheConfig.setHardwareId(hardwareId);
         CacheConfig.setSimId(simId);
         // Field order is model, device id, hardware id, SIM id, serial, each preceded by
         // strings[1].
         this.summary = DeviceUtils.summaryPrefix + strings[1] + model + strings[1] + deviceId + strings[1] + hardwareId + strings[1] + simId + strings[1] + serialOrBlank;
      }
   }

   public final String getSummary() {
      return this.summary;
   }

   public final String getIpAddress() {
      return this.ipAddress;
   }

   // Decodes an obfuscated string literal with a five-step XOR key.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int index = 0;
      do {
         char key;
         switch(index % 5) {
         case 0:
            key = 'I';
            break;
         case 1:
            key = 'E';
            break;
         case 2:
            key = '\n';
            break;
         case 3:
            key = '#';
            break;
         default:
            key = 'X';
         }

         chars[index] = (char)(chars[index] ^ key);
         index++;
      } while(index < chars.length);

      return (new String(chars)).intern();
   }

   static {
      String[] decoded = new String[5];
      decoded[0] = decode("");
      decoded[1] = decode("");
      decoded[2] = decode("");
      decoded[3] = decode("");
      decoded[4] = decode("");
      strings = decoded;
   }
}
