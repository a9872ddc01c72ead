/*
 * Builds a two-column text table with one row per distinct instance handle, pairing the handle's
 * string form with the values of the sample's key fields, and writes it to a .txt file on close.
 * The first record that yields a type code configures a key-field filter on the field resolver;
 * records before that are dropped. After that, each record with a sample, sample info, valid data
 * and a DynamicData sample adds a row, unless its handle already has one.
 */
package com.lornevex.tools.sample_archive.apps.analysis;

import com.lornevex.dds.dynamicdata.DynamicData;
import com.lornevex.dds.infrastructure.InstanceHandle_t;
import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.typecode.TypeCode;
import com.lornevex.tools.console.utils.StringTable;
import com.lornevex.tools.console.utils.InstanceHandleUtils;
import com.lornevex.tools.sample_archive.SampleArchiveRecord;
import com.lornevex.tools.sample_archive.dynamic_data.generic_field.DynamicDataFieldValueResolver;
import com.lornevex.tools.sample_archive.infrastructure.AppInf;
import com.lornevex.tools.sample_archive.infrastructure.TypeUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InstanceHandleTableAnalyzer<TYPE> implements ArchiveAnalyzer<TYPE> {

    // ======================================================================
    // Class Variables
    // ======================================================================
    
    private static final Logger logger = LogManager.getLogger(InstanceHandleTableAnalyzer.class);

    // ======================================================================
    // Instance Variables
    // ======================================================================
    
    protected final StringTable instanceHandleTable;
    /**
     * Renders samples for the second column; createKeyFieldFilter gives it the key field filter.
     */
    protected final DynamicDataFieldValueResolver fieldResolver;
    /**
     * Stays null until a record supplies a type code; its null state drives the retry in
     * processNextRecord.
     */
    protected KeyFieldFilter keyFieldFilter;
    
    /**
     * Holds the handles that already have a row, so each instance is listed once, in the order of
     * its first usable sample.
     */
    protected final Set<InstanceHandle_t> instanceHandlesProcessed;   

    // ======================================================================
    // Constructor
    // ======================================================================

    public InstanceHandleTableAnalyzer() {
        
        this.instanceHandleTable = new StringTable(getName());
        this.instanceHandleTable.setColumnHeaders(new String[] {
            "Instance Handle",
            "Key Field Values"
        });
        
        this.fieldResolver = new DynamicDataFieldValueResolver();

        this.instanceHandlesProcessed = new LinkedHashSet<>();
    }
    
    // ======================================================================
    // Methods
    // ======================================================================
    
    @Override
    public String getName() {
        return "instanceHandleTable";
    }

    @Override
    public void processNextRecord(SampleArchiveRecord<TYPE> record) {

        //----------------------------------------------------------------------
        // Bail if no key filter can be set.
        //----------------------------------------------------------------------
        if (this.keyFieldFilter == null) {
            // Creation is retried on every record until it succeeds, so records seen before a type
            // code is found add no row, even for instances that never appear again.
            if (!createKeyFieldFilter(record)) {
                return;
            }
        }

        //----------------------------------------------------------------------
        // Bail if the sample or the sample info is not present
        //----------------------------------------------------------------------
        if (record.getSample().isEmpty() || record.getSampleInfo().isEmpty()) {
            return;
        }
        
        // The handle check comes before the valid_data check, but a handle is marked only after
        // its row is added, so an instance whose first samples carry no valid data still gets a
        // row from a later valid sample.
        InstanceHandle_t instanceHandle = record.getSampleInfo().get().instance_handle;
        TYPE sample = record.getSample().get();

        //----------------------------------------------------------------------
        // Bail if we have already processed the instance handle
        //----------------------------------------------------------------------
        if (this.instanceHandlesProcessed.contains(instanceHandle)) {
            return;
        }
        
        //----------------------------------------------------------------------
        // Bail if there is no data present
        //----------------------------------------------------------------------
        if (!record.getSampleInfo().get().valid_data) {
            return;
        }
        
        // The resolver takes DynamicData, so samples of any other type are skipped and their
        // handles stay unmarked.
        if (!(sample instanceof DynamicData)) {
            return;
        }
        
        //----------------------------------------------------------------------
        // Add an entry for the instance handle
        //----------------------------------------------------------------------
        this.instanceHandleTable.addRow(new String[] {
                InstanceHandleUtils.instanceHandleToString(instanceHandle),
                // a type without key fields gives no composite
                Objects.toString(this.fieldResolver.toGenericComposite((DynamicData) sample), "")
        });
        
        //----------------------------------------------------------------------
        // Note that we have processed an entry for this instance handle
        //----------------------------------------------------------------------
        this.instanceHandlesProcessed.add(new InstanceHandle_t(instanceHandle));
    }
    
    /**
     * Looks up the record's type code and, when one is found, builds a KeyFieldFilter from it and
     * installs it on the resolver; when none is found it returns false and the filter stays null.
     */
    protected boolean createKeyFieldFilter(SampleArchiveRecord<TYPE> record) {

        //----------------------------------------------------------------------
        // Find the type code from the record
        //----------------------------------------------------------------------
        TypeCode typeCode = TypeUtils.findTypeCode(record);
        
        if (typeCode != null) {
            //----------------------------------------------------------------------
            // Configure the field resolver with a key value field filter
            //----------------------------------------------------------------------
            this.keyFieldFilter = new KeyFieldFilter(typeCode);
            this.fieldResolver.setFieldFilter(this.keyFieldFilter);

            return true;
        }

        return false;
    }

    @Override
    public void close() throws IOException {
        // Writes the table text to a file named after the analyzer plus .txt; when no file can be
        // created, a warning is logged and close returns normally.
        Optional<File> outputFile = AppInf.INSTANCE.createOutputFile(getName() + ".txt");
        if (outputFile.isEmpty()) {
            logger.warn("Unable to write analysis output for: " + getName());
            return;
        }
        try (Writer writer = new BufferedWriter(new FileWriter(outputFile.get()))) {
            writer.write(this.instanceHandleTable.toString());
        }        
    }

}
