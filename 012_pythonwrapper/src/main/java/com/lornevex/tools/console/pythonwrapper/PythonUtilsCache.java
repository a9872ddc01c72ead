package com.lornevex.tools.console.pythonwrapper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * This class exists to provide a caching layer to all PythonUtils queries.
 * <p>
 * Recent queries are saved so that callers can query the cache instead
 * of querying the Python directly to retrieve modules/python version.
 * <p>
 * Disclaimer: This is not intended to be a replacement to the PythonUtils.
 * This class is intended to be used in conjunction to the PythonUtils for 
 * infrequent use cases.
 * <p>
 * Auto-update events:
 * <p>
 * If the data is more than 5 minutes stale, a new query will happen and 
 * this cache will be updated accordingly. If the data has been queried
 * recently, it will just return it for speedy use.
 * <p>
 * Force update events: 
 * <p>
 * The <i>update</i> call will force a new update on the cache.
 * 
 */
public class PythonUtilsCache {

  /**
   * 1000 ms * 60 * 5 = 300000 ms, i.e. five minutes.
   */
  private static final long UPDATE_PERIOD_MILLIS = 1000l * 60 * 5;
  
  //Cache format
  private static record Cache(Map<String, PythonModule> modules, String version,
      long lastUpdated) {
    
    /**
     * The timestamp is taken after both queries finish, so age counts from the end of a refresh.
     */
    public static Cache createRecord(Map<String, PythonModule> modules, String version) {
      return new Cache(modules, version, System.currentTimeMillis());
    }
  }

  /**
   * Keyed by File, which compares path names, so two different paths to one executable get
   * separate entries.
   */
  private static final Map<File, Cache> CACHED_PYTHONS = new HashMap<>();
  
  
  
  /**
   * Retrieves the modules for a given python executable. Either by
   * querying for them or by returning cached values.
   */
  public static Map<String, PythonModule> getModules(File pythonExe) {
    return findOrCreateCache(pythonExe).modules;   
  }
  
  /**
   * Retrieves the python version for a given python executable. Either by
   * querying for it again or by returning a cached value.
   */
  public static String getVersion(File pythonExe) {
    return findOrCreateCache(pythonExe).version;
  }
  
  private static Cache findOrCreateCache(File pythonExe) {
    Cache cache = CACHED_PYTHONS.get(pythonExe);
    
    if(cache == null) {
      cache = update(pythonExe);
    }
    
    
    
    // An entry just created on a miss has a fresh timestamp, so this only refreshes entries that
    // were already cached.
    if((System.currentTimeMillis() - cache.lastUpdated) > UPDATE_PERIOD_MILLIS) {
      cache = update(pythonExe);
    }
    
    return cache;
  }

  /**
   * Always queries Python and replaces the entry, whatever its age.
   */
  private static Cache update(File pythonExe) {
    Map<String, PythonModule> modules = PythonUtils.getAvailableModules(pythonExe, false);
    String version = PythonUtils.getPythonVersion(pythonExe, false);
    
    Cache ret = Cache.createRecord(modules, version);
    
    CACHED_PYTHONS.put(pythonExe, ret);
    
    return ret;    
  }
}
