/*
 * Formats the current time as text using one of two patterns from a static table that the class
 * initializer fills once; the public tag is set in the same block.
 */
package cn.jiguang.data.report;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {
   public static String tag;
   private static final String[] strings;

   public static String formatDate() {
      // A new SimpleDateFormat is built on every call, so callers on different threads never share
      // a formatter.
      return (new SimpleDateFormat(strings[0])).format(new Date());
   }

   public static String formatDateTime() {
      return (new SimpleDateFormat(strings[1])).format(new Date());
   }

   // Decodes an obfuscated string literal with a five-step XOR key.
   private static String decode(String encoded) {
      // Each char is XORed in place with a key picked by its position mod 5, so index 7 gives 7 %
      // 5 = 2 and key 115.
      char[] chars = encoded.toCharArray();
      int index = 0;
      do {
         char key;
         switch(index % 5) {
         case 0:
            key = 60;
            break;
         case 1:
            key = 32;
            break;
         case 2:
            key = 115;
            break;
         case 3:
            key = 108;
            break;
         default:
            key = 76;
         }

         chars[index] = (char)(chars[index] ^ key);
         index++;
      } while(index < chars.length);

      return (new String(chars)).intern();
   }

   static {
      String[] decoded = new String[2];
      decoded[0] = decode("");
      decoded[1] = decode("");
      strings = decoded;
      tag = decode("");
   }
}
