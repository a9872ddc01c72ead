/*
 * Static helpers for splitting and building queuing-service names. A fully qualified queue name
 * has the form <dps_name>:<ss_name>:<srq_name>. Each getter tokenizes it on ':' and returns the
 * token at its position, or null when there are too few tokens. removeQSPrefix strips the fixed
 * service prefix from a participant name. getOutputTopicName joins a topic name and a subscriber
 * name with '@'.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import java.util.StringTokenizer;

import org.apache.log4j.Logger;

public class QueuingUtils
{
   private static final Logger logger = Logger.getLogger(QueuingUtils.class);

   /*
    * QUEUING_SERVICE_NAME_SEPARATOR is used to separate the DomainParticpant
    * (SCOPE) part of the queue name and the Shared_Subscriber and
    * Shared_Reader_Queue
    */
   public static final String QUEUING_SERVICE_NAME_SEPARATOR = ":";

   /**
    * Used only by getOutputTopicName, with the topic name on its left and the subscriber name on
    * its right.
    */
   public static final String QUEUING_SERVICE_OUTPUT_TOPIC_NAME_SEPARATOR = "@";

   /**
    * Private so that only the static helpers are used.
    */
   private QueuingUtils()
   {
      super();
   }

   public static String removeQSPrefix(String theString)
   {
      if (theString.startsWith("RTI Queuing Service"))
      {
         // For "<prefix>: Foo", the remainder ": Foo" loses both leading characters and gives
         // "Foo". A name equal to the prefix gives the empty string.
         String returnValue = theString.substring("RTI Queuing Service".length());
         while (!returnValue.isEmpty()
               && (returnValue.charAt(0) == ':' || returnValue.charAt(0) == ' '))
         {
            returnValue = returnValue.substring(1);
         }
         return returnValue;
      }

      // A name without the prefix is returned unchanged, after a warning.
      logger.warn("prefix : 'RTI Queuing Service' was not found");

      return theString;
   }

   public static String getDomainParticipantSuffix(String fullyQualifiedQueueName)
   {
      String dpSuffix = null;
      // StringTokenizer skips empty tokens, so "a::b" gives "a" then "b". An empty name has no
      // tokens, and the result is null.
      StringTokenizer tokenizer = new StringTokenizer(fullyQualifiedQueueName,
                                                      QUEUING_SERVICE_NAME_SEPARATOR);

      if (tokenizer.hasMoreTokens())
      {
         dpSuffix = tokenizer.nextToken();
      }

      return dpSuffix;
   }

   public static String getSharedSubscriberName(String fullyQualifiedQueueName)
   {
      String ssName = null;
      StringTokenizer tokenizer = new StringTokenizer(fullyQualifiedQueueName,
                                                      QUEUING_SERVICE_NAME_SEPARATOR);

      if (tokenizer.hasMoreTokens())
      {
         // skip the first token which, as explained above, is the dps name
         tokenizer.nextToken();

         if (tokenizer.hasMoreTokens())
         {
            ssName = tokenizer.nextToken();
         }
      }
      return ssName;
   }

   public static String getSharedReaderQueueName(String fullyQualifiedQueueName)
   {
      String srqName = null;
      // Example: "dp:ss:srq" gives "srq" and "dp:ss" gives null. In "a:b:c:d" the trailing tokens
      // after the third are ignored, so the result is "c".
      StringTokenizer tokenizer = new StringTokenizer(fullyQualifiedQueueName,
                                                      QUEUING_SERVICE_NAME_SEPARATOR);
      if (tokenizer.hasMoreTokens())
      {
         // skip the first token which, as explained above, is the dps name
         tokenizer.nextToken();

         if (tokenizer.hasMoreTokens())
         {
            // skip the second token..
            tokenizer.nextToken();

            if (tokenizer.hasMoreTokens())
            {
               srqName = tokenizer.nextToken();
            }
         }
      }
      return srqName;
   }

   public static final String getOutputTopicName(String ssName,
                                                 String srqTopicName)
   {
      // Example: ss "S1" and topic "T" give "T@S1". String concatenation turns a null argument
      // into the text "null".
      return srqTopicName + QUEUING_SERVICE_OUTPUT_TOPIC_NAME_SEPARATOR + ssName;
   }
}
