/*
 * Builds a host entity from a key by resolving the key to a network address, then finding the
 * host's canonical name and every address registered under that name. createAliases builds a
 * HostModelAlias for each address other than the primary one. The protected constructor builds a
 * model under a new key that reuses the address fields, name and canonical key of an existing host
 * model. Host information and status paths are formed from the key's string form. Both sample
 * handlers ignore their input. Serialization writes the canonical key and the address fields after
 * the base state.
 */
package com.lornevex.tools.ddsinterface.entitymodels;

import com.lornevex.dds.subscription.SampleInfo;
import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.utils.BuiltinTopicKeyUtils;
import com.lornevex.tools.ddsinterface.utils.ExternalizableUtils;
import com.lornevex.tools.ddsinterface.utils.MessageAndSampleInfo;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Model that represents a host in the system.
 */
public class HostModel extends SystemEntityModel {

    //==================================================================================================================
    // Private Static Fields

    private static final Logger logger = Logger.getLogger(HostModel.class);

    
    //==================================================================================================================
    // Protected Fields
    
    protected BuiltinTopicKey_t canonicalKey;

    /**
     * The address guessed from the key; null when resolution failed or before readExternal.
     */
    protected InetAddress inetAddress;

    /**
     * Every address found for the resolved host name. It is an empty array after a resolution
     * failure, and null only on a no-argument instance before readExternal.
     */
    protected InetAddress[] allInetAddresses;
    
    /**
     * The canonical host name cut at the first '/'. It stays null when resolution failed.
     */
    protected String name;
    
    
    //==================================================================================================================
    // Protected Constructors
    
    /**
     * Create a model under the given key that shares the address information of another host model.
     */
    protected HostModel(BuiltinTopicKey_t key, HostModel hostModel) {
        // The paths use the new key, but the canonical key is taken from the source model, so the
        // new model points back to the host it was made from.
        super(key,
              "HostInformation/" + BuiltinTopicKeyUtils.builtinKeyToString(key),
              "HostStatus/" + BuiltinTopicKeyUtils.builtinKeyToString(key));
        // These are reference assignments, so the new model shares the address array and the key
        // object with its source.
        this.inetAddress = hostModel.inetAddress;
        this.allInetAddresses = hostModel.allInetAddresses;
        this.name = hostModel.name;
        this.canonicalKey = hostModel.canonicalKey;
    }

    
    //==================================================================================================================
    // Constructors

    /**
     * Create the model that represents a host in the DDS System.
     * 
     * @param key
     */
    public HostModel(BuiltinTopicKey_t key) {
        // Both paths embed the key's string form, which keeps each host's information and status
        // names separate.
        super(key,
              "HostInformation/" + BuiltinTopicKeyUtils.builtinKeyToString(key),
              "HostStatus/" + BuiltinTopicKeyUtils.builtinKeyToString(key));
        // A separate key object is filled with copy_from instead of keeping the caller's
        // reference.
        this.canonicalKey = new BuiltinTopicKey_t();
        this.canonicalKey.copy_from(key);
        // If guessInetAddress or getAllByName throws UnknownHostException, the catch leaves no
        // address, an empty address array and a null name.
        try {
            this.inetAddress = BuiltinTopicKeyUtils.guessInetAddress(key);
            // Looking up by host name rather than by address returns every address bound to that
            // host, such as one for each network interface.
            this.allInetAddresses = InetAddress.getAllByName(this.inetAddress.getHostName());
            this.name = this.inetAddress.getCanonicalHostName();
            if (this.name.contains("/")) {
                this.name = this.name.substring(0, this.name.indexOf('/'));
            }
        } catch (UnknownHostException e) {
            this.inetAddress = null;
            // An empty array, rather than null, lets createAliases return an empty list after a
            // failed lookup.
            this.allInetAddresses = new InetAddress[0];
        }
    }

    /**
     * Do-nothing constructor for use by serialization mechanism.
     */
    public HostModel() {
        // Every field stays null until readExternal fills it.
        this.canonicalKey = null;
        this.inetAddress = null;
        this.allInetAddresses = null;
        this.name = null;
    }

    //==================================================================================================================
    // Public Methods
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getShortDescription()
     */
    @Override
    public String getShortDescription() {
        // Shows "Host : null" when resolution failed and no name was set.
        return "Host : " + this.getName();
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getVeryShortDescription()
     */
    @Override
    public String getVeryShortDescription() {
      return this.getName();
    }

    /**
     * The list is sized to the full address count, which is one more than needed when the primary
     * address is present.
     */
    public List<HostModelAlias> createAliases() {
        List<HostModelAlias> aliases = new ArrayList<HostModelAlias>(this.allInetAddresses.length);
        for (InetAddress address : this.allInetAddresses) {
            // The primary address is skipped, so a host with three addresses including the primary
            // yields two aliases.
            if (!address.equals(this.inetAddress)) {
                // Each alias gets a key derived from its own address.
                BuiltinTopicKey_t aliasKey = BuiltinTopicKeyUtils.inetAddressToKey(address);
                logger.debug("address : " + address + " : results in key : " + aliasKey);
                HostModelAlias hostModelAlias = new HostModelAlias(aliasKey, this);
                aliases.add(hostModelAlias);
            }
        }
        return aliases;
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#handleDescriptionChanged(java.lang.Object, 
     * 	com.lornevex.dds.subscription.SampleInfo)
     */
    @Override
    public void handleDescriptionChanged(Object description, SampleInfo sampleInfo) {
    }

    /**
     * Host samples are accepted and ignored, unlike the domain and topic models, which throw.
     */
    @Override
    public void handleEntityStatisticsChanged(Object entityStatistics, SampleInfo sampleInfo) {
    }
    
    
    //==================================================================================================================
    // Getters
    
    public InetAddress getInetAddress() {
        return this.inetAddress;
    }
    
    public InetAddress[] getAllInetAddresses() {
        // The internal array itself is returned, so writes by a caller change this model and any
        // model sharing the array.
        return this.allInetAddresses;
    }
    
    public String getName() {
        return this.name;
    }

    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#getDescription()
     */
    @Override
    public MessageAndSampleInfo<?> getDescription() {
        // A host keeps no description sample, so callers must handle null.
        return null;
    }
    
    public BuiltinTopicKey_t getCanonicalKey() {
        return this.canonicalKey;
    }
    
    
    //==================================================================================================================
    // Serialization support
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#readExternal(java.io.ObjectInput)
     */
    @Override
    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {
        // Reads in the order writeExternal wrote: canonical key, primary address, address array,
        // name.
        super.readExternal(in);
        // A new key object is created because readBuiltinTopicKey_tExternal fills the key it is
        // given.
        this.canonicalKey = new BuiltinTopicKey_t();
        ExternalizableUtils.readBuiltinTopicKey_tExternal(in, this.canonicalKey);
        this.inetAddress = (InetAddress) in.readObject();
        this.allInetAddresses = (InetAddress[]) in.readObject();
        this.name = (String) in.readObject();
    }
    
    /* (non-Javadoc)
     * @see com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel#writeExternal(java.io.ObjectOutput)
     */
    @Override
    public void writeExternal(ObjectOutput out) throws IOException {
        // The canonical key is written through the key utility, while the address fields and name
        // go through writeObject.
        super.writeExternal(out);
        ExternalizableUtils.writeBuiltinTopicKey_tExternal(out, this.canonicalKey);
        out.writeObject(this.inetAddress);
        out.writeObject(this.allInetAddresses);
        out.writeObject(this.name);
    }

}
