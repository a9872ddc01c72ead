/*
 * Command-line entry point that prints a header and then type information for each of three fixed
 * type names. TypeInformation produces that information from the class of each name. A failure for
 * one name prints its stack trace, and the loop goes on to the next name, so one missing class
 * does not stop the rest.
 */
package com.lornevex.tools.console.entitymodel.impl.queuing;

import com.lornevex.tools.dds.utils.TypeInformation;

import java.lang.reflect.InvocationTargetException;

public class QueuingTypeInformation
{
   public static void main(String[] args)
   {
      String[] queueingTypes = {
            "RTI.Service.Admin.CommandReply",
            "RTI.Service.Admin.CommandRequest",
            "RTI.QueuingService.Monitoring.SharedReaderQueueStatus"
      };
      
      System.out.println(TypeInformation.getHeader());
      for (int i = 0; i < queueingTypes.length; ++i)
      {
         try
         {
            System.out.println(
                  TypeInformation.generateTypeInformationFromClassName(queueingTypes[i]));
         }
         catch (ClassNotFoundException | NoSuchMethodException
               | SecurityException | IllegalAccessException
               | IllegalArgumentException | InvocationTargetException
               | NoSuchFieldException e)
         {
            e.printStackTrace();
         }
      }
   }
}
