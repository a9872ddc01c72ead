/*
 * Splits a string into consecutive chunks of at most 4096 characters; for example, 9000 characters
 * give 4096, 4096 and 808, and an empty string gives an empty list.
 */
package com.lornevex.tools.console.entitymodel.impl.replay;

import java.util.ArrayList;
import java.util.List;

public class ReplayServiceUtils {
   public static List<String> extractXmlUrls(final String xmlUrl) {
      final List<String> xmlUrls = new ArrayList<String>();

      final int entries = (xmlUrl.length()/4096 + ((xmlUrl.length()%4096 > 0)?1:0));
      for (int i = 0; i < entries; i++) {
         final int beginIndex = 4096 * i;
         int endIndex = beginIndex + 4096;
         if(endIndex > xmlUrl.length()) {
            endIndex = xmlUrl.length();
         }
         xmlUrls.add(xmlUrl.substring(beginIndex, endIndex));
      }

      return(xmlUrls);

   }
}
