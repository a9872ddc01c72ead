/*
 * Serves as the root of a field tree for one type code. Its children are a field for the data type
 * and, when fillSampleInfo is set, a field for the sample info. Each dispatchData call records the
 * instance state. If a value is hooked, it also stores the sample's source and reception times,
 * then passes the DynamicData to every child, which reads those times back through getFieldSource.
 * Fields are found by walking child names along a path, with results cached, and key fields are
 * collected by a breadth-first walk from the data type field. Buffering settings are only stored
 * and reported.
 */
package com.lornevex.tools.console.data.impl.field;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.data.field.FieldPath;
import com.lornevex.tools.console.data.field.IField;
import com.lornevex.tools.console.data.field.IFieldSource;
import com.lornevex.tools.console.data.utils.DataUtils;
import com.lornevex.tools.console.data.value.Timestamp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

/** 
 * Root field source for a data type. Data is dispatched to it from the DDS
 * receiver thread, so dispatching is synchronized on this source and on the
 * dispatched DynamicData.
 */
public class GeneralFieldSource extends AbstractField implements IFieldSource {

  /**
   * Holds the instance state of the latest dispatched sample. It is written before the hook check,
   * so it tracks samples even when nothing observes values.
   */
  private int lastUpdateInstanceStateKind;
  
  /**
   * Holds the times of the sample being dispatched. They are null until the first hooked dispatch
   * and are read by child fields while they build values.
   */
  private Timestamp dispatchedSourceTime;  
  private Timestamp dispatchedReceptionTime;
  
  private TypeCode rootTypeCode;
  private boolean isBufferingValues;
  private final boolean fillSampleInfo;
  private int bufferSizeLimit;
  
  /**
   * Caches path-to-field lookups and is created on the first non-empty lookup. Nothing here
   * removes entries, and failed lookups are not stored.
   */
  private Map<FieldPath, IField> fieldsCache;
  
  public GeneralFieldSource(
      TypeCode typeCode) {
    this(typeCode, true);
  }

  public GeneralFieldSource(
      TypeCode typeCode,
      boolean fillSampleInfo) {
    // Buffering is off, with a limit of 0.
    this(typeCode, false, 0, fillSampleInfo);
  }

  public GeneralFieldSource(
                  TypeCode typeCode, 
                  boolean isBufferingValues, 
                  int bufferSizeLimit) {
    this(typeCode, isBufferingValues, bufferSizeLimit, true);
  }
  
  public GeneralFieldSource(
                  TypeCode typeCode, 
                  boolean isBufferingValues, 
                  int bufferSizeLimit,
                  boolean fillSampleInfo) {
    // The root has no parent, an empty name and index -1, so it counts as a named member rather
    // than an element, and it is not a key.
    super(null, "", -1, typeCode, false);
  
    this.isBufferingValues = isBufferingValues;
    this.bufferSizeLimit = bufferSizeLimit;
    this.rootTypeCode = typeCode;
    this.fillSampleInfo = fillSampleInfo;
  }
  
  @Override
  public Timestamp getDispatchedSourceTimestamp() {
    return dispatchedSourceTime;
  }

  @Override
  public Timestamp getDispatchedReceptionTimestamp() {
    return dispatchedReceptionTime;
  }
  
  @Override
  public synchronized void dispatchData(
                    DynamicData parentDynamicData, 
                    SampleInfo sampleInfo) {
    
    /*
     * Keep the instance state kind regardless of the observation hooking.
     */
    lastUpdateInstanceStateKind = sampleInfo.instance_state;
        
    if (!isValueHooked()) {
      return;
    }
    
    // The timestamps must be set before the children are dispatched, because child values copy
    // them while being created.
    dispatchedSourceTime = Timestamp.fromDDSTime(sampleInfo.source_timestamp);
    dispatchedReceptionTime = Timestamp.fromDDSTime(sampleInfo.reception_timestamp);
    
    /*
     * If there are no children, just don't do anything.
     */
    Iterator<IField> iterator = getChildrenIterator();
    if (iterator == null) {
      return;
    }
    
    // Dispatch the data.
    synchronized(parentDynamicData) {
      while(iterator.hasNext()) {
        iterator.next().dispatchData(parentDynamicData, sampleInfo);
      }
    }
  }

  @Override
  public String getFullName() {
    return "";
  }

  @Override
  public IFieldSource getFieldSource() {
    return this;
  }

  @Override
  protected List<IField> createChildren() {
    List<IField> list = new ArrayList<IField>();
    // The data type field always comes first, and getKeyFields relies on it being at index 0.
    list.add(new DataTypeField(this, rootTypeCode));
    if (fillSampleInfo) {
      list.add(new SampleInfoField(this));
    }
    return list;
  }
  
  @Override
  public boolean hasChildren() {
    // Always true, because createChildren always adds the data type field.
    return true;
  }
  
  @Override
  public long getValueFieldDescendantsCount() {
    // Sums the children's counts. For example, 4 from the data type field and 6 from the sample
    // info field give 10.
    long n = 0;
    for (IField child : getChildren()) {
      n += child.getValueFieldDescendantsCount();
    }
    return n;
  }
  
  @Override
  public int getLastUpdatedInstanceState() {
    return lastUpdateInstanceStateKind;
  }

  @Override
  public int getFieldType() {
    return 512;
  }

  @Override
  public IField getFieldByPath(FieldPath path) {
    // Empty paths return null and are never cached.
    if (path.isEmpty()) {
      return null;
    }
    
    // A freshly created cache is empty, so the cache is only consulted once it exists.
    if (fieldsCache == null) {
      fieldsCache = new HashMap<FieldPath, IField>();
    } else {
      IField field = fieldsCache.get(path);
      if (field != null) {
        return field;
      }
    }
    
    IField result = this;
    boolean hasChild = false;
    // Each path element selects the first child with exactly that name, starting at the root. The
    // first element must therefore name one of the root's own children: path [a, b] goes root,
    // then child a, then a's child b.
    for (String fieldName : path.getPathList()) {
      for (IField child : result.getChildren()) {
        if (child.getName().equals(fieldName)) {
          result = child;
          hasChild = true;
          break;
        }
      }
      // A missing name ends the walk with null. Because nothing is cached in that case, the same
      // failing path is walked again on every call.
      if (!hasChild) {
        return null;
      } else {
        hasChild = false;
      }
    }

    fieldsCache.put(path, result);
    return result;
  }

  /**
   * Get the field paths of the fields that represent the key of the data type
   * of this field source. Unbounded sequences will only add elements at the
   * topmost level.
   */
  @Override
  public List<FieldPath> getKeyFields(int maxKeys) {
    List<FieldPath> result = new ArrayList<FieldPath>();
    
    Queue<IField> queue = new LinkedList<IField>();
    Set<IField> processedUnboundedSequences = new HashSet<IField>();
    // Starting from the data type field means the sample info field is never searched for keys.
    queue.add(getChildren().get(0));  // This is the data type field.
    
    while(!queue.isEmpty()) {
      IField field = queue.poll();
      // This branch covers the data type field, which need not be a key, and key fields with
      // children. Fields without children are skipped unless they are keys.
      if (!field.isKey() || field.hasChildren()) {
        if (!field.hasChildren()) {
          continue;
        }
        
        /*
         *  Walk into the key children of a field that has children.
         */
        for (IField child : field.getChildren()) {
          // Only key children are followed.
          if ( child.isKey()) {
            // Key children inside an unbounded sequence are expanded once per topmost sequence:
            // its leaf fields for the default element count are enqueued. Later key children under
            // the same sequence are ignored, and a null topmost drops the child.
            if (DataUtils.isPartOfUnboundedSequence(child)) {
              IField topmost = 
                DataUtils.getTopmostUnboundedSequence(null, child);
              if (topmost != null &&
                  !processedUnboundedSequences.contains(topmost)) {
                processedUnboundedSequences.add(topmost);
                queue.addAll(DataUtils.getUnboundedSequenceLeafFieldsDFS(
                        child, 
                        true,
                        DataUtils.getDefaultUnboundedSequenceElementCount()));  
              }
            } else {
              queue.add(child);            
            }
          }
        }
      } else {
        /*
         *  A key field without children.
         */
        result.add(field.getFieldPath());
        // The limit is checked after adding, so maxKeys 0 or 1 both return one path when a key
        // exists. The walk then stops at once.
        if (result.size() >= maxKeys) {
          break;
        }
      }
    }
    return result;
  }
  
  @Override
  public int getBufferSizeLimit() {
    return bufferSizeLimit;
  }
  
  @Override
  public boolean isBufferingValues() {
    return isBufferingValues;
  }

}
