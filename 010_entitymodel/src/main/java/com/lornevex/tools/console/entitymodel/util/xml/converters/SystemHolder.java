package com.lornevex.tools.console.entitymodel.util.xml.converters;

import com.lornevex.dds.infrastructure.ProductVersion_t;
import com.lornevex.ndds.config.Version;
import com.lornevex.tools.console.entitymodel.EntityModel;
import com.lornevex.tools.console.entitymodel.EntityModelFilter;
import com.lornevex.tools.console.entitymodel.ProcessModel;
import com.lornevex.tools.console.entitymodel.SystemModel;
import com.lornevex.tools.console.entitymodel.util.EntityModelUtils;
import com.lornevex.tools.console.utils.xml.converters.ConverterUtils;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class SystemHolder implements Serializable, DiscoveryDataHolder, Converter {
    private static final long serialVersionUID = -9031018256109517744L;
    
    public static final String SYSTEM_ELEMENT = "system";
    
    
    public static final String SERIALIZATION_DATE_ELEMENT = "serialization_date";
    public static final String PROCESSES_ELEMENT = "processes";
    
    /**
     * Final, so it is never replaced: the constructor copies the version from
     * Version.get_instance() into it, and unmarshal fills this same object in place.
     */
    protected final ProductVersion_t productVersion = new ProductVersion_t();
    protected Date serializationDate;
    /**
     * Never null, because every constructor reaches the default one. Entries keep the order the
     * descendant lookup returned, or the element order that unmarshal read.
     */
    protected final List<ProcessHolder> processes;
    
    
    protected transient Obfuscator obfuscator;
    
    /**
     * Also the starting point for unmarshal, which then overwrites the version and the date. The
     * date is the moment of construction.
     */
    public SystemHolder() {
        productVersion.copy_from(Version.get_instance().get_product_version());
        serializationDate = new Date();
        processes = new ArrayList<>();
    }
    
    public SystemHolder(final SystemModel system) {
        this();
        List<EntityModel> childProcesses = EntityModelUtils.getFilteredDescendantList(
                system,
                new EntityModelFilter() {

                    @Override
                    public boolean passes(EntityModel entityModel) {
                        return entityModel instanceof ProcessModel;
                    }
                },
                true
        );
        
        // The cast cannot fail, because the filter above admitted only ProcessModel instances.
        for (EntityModel process : childProcesses) {
            processes.add(new ProcessHolder((ProcessModel) process));
        }
        
    }
    
    
    public Date getSerializationDate() {
        return serializationDate;
    }
    public void setSerializationDate(Date newDate) {
        this.serializationDate = newDate;
    }
    /**
     * Returns the live list, not a copy; unmarshal adds to it through this getter.
     */
    public List<ProcessHolder> getProcesses() {
        return processes;
    }


    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public boolean canConvert(Class clazz) {
        return clazz.equals(SystemHolder.class);
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        SystemHolder systemHolder = (SystemHolder)source;
        
        writer.startNode("product_version");
        context.convertAnother(systemHolder.productVersion);
        writer.endNode();
        
        writer.startNode(SERIALIZATION_DATE_ELEMENT);
        writer.setValue(ConverterUtils.dateToString(systemHolder.getSerializationDate()));
        writer.endNode();
        
        writer.startNode(PROCESSES_ELEMENT);
        // The value wrapper is written only for a non-empty list. Two processes give
        // processes/value/element,element, and zero processes give an empty processes element.
        if (systemHolder.getProcesses().size() > 0) {
            writer.startNode("value");
            
            for (ProcessHolder process : systemHolder.getProcesses()) {
                writer.startNode("element");
                context.convertAnother(process);
                writer.endNode();
            }
        
            writer.endNode();
        }
        writer.endNode();
    }

    /**
     * Reads children by position and never checks node names. Any change to the element order in
     * marshal must be repeated here.
     */
    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        SystemHolder systemHolder = new SystemHolder();
        
        reader.moveDown();
        // Puts the holder's own version object in the context under its class key for the nested
        // conversion, the same hand-off LogMessageConverter uses for HostAndAppId. The put of null
        // afterwards keeps that object from reaching a later conversion.
        context.put(ProductVersion_t.class, systemHolder.productVersion);
        context.convertAnother(systemHolder, ProductVersion_t.class);
        context.put(ProductVersion_t.class, null);
        reader.moveUp();
    
        reader.moveDown();
        systemHolder.setSerializationDate(ConverterUtils.dateFromString(reader.getValue()));
        reader.moveUp();
        
        reader.moveDown();
        // An empty processes element has no children, which is how an empty list written by
        // marshal reads back.
        if (reader.hasMoreChildren()) {
            reader.moveDown();    // skip over value element
            
            while (reader.hasMoreChildren()) {
                reader.moveDown();   // skip over current element
                systemHolder.getProcesses().add((ProcessHolder) context.convertAnother(systemHolder, ProcessHolder.class));
                reader.moveUp();
            }
            
            reader.moveUp();
        }
        reader.moveUp();
        

        return systemHolder;
    }

    /**
     * Reaches only the processes present now. A ProcessHolder added later, for example through
     * getProcesses, does not receive it unless this method is called again.
     */
    public void setObfuscator(final Obfuscator obfuscator) {
        this.obfuscator = obfuscator;

        for (ProcessHolder process : processes) {
            process.setObfuscator(obfuscator);
        }

    }


    public void obfuscateNames() {
        for (ProcessHolder process : getProcesses()) {
            process.obfuscateNames();
        }
    }


    public void obfuscateTypes() {
        for (ProcessHolder process : getProcesses()) {
            process.obfuscateTypes();
        }
    }


    public void obfuscateLocators() {
        for (ProcessHolder process : getProcesses()) {
            process.obfuscateLocators();
        }
    }


    public void obfuscateProperties() {
        for (ProcessHolder process : getProcesses()) {
            process.obfuscateProperties();
        }
    }


    public void obfuscateGuids() {
        for (ProcessHolder process : getProcesses()) {
            process.obfuscateGuids();
        }
    }
    
    
    /**
     * Hashes the process list only, as equals compares only that.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((processes == null) ? 0 : processes.hashCode());
        return result;
    }


    /**
     * Ignores productVersion and serializationDate, so two holders serialized at different times
     * with equal process lists are equal. The instanceof test lets subclass instances compare
     * equal too.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof SystemHolder))
            return false;
        SystemHolder other = (SystemHolder) obj;
        if (processes == null) {
            if (other.processes != null)
                return false;
        } else if (!processes.equals(other.processes))
            return false;
        return true;
    }
}
