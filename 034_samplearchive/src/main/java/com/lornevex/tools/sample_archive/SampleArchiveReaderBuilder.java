/*
 * Collects the options for opening a sample archive, and build turns them into a reader. build
 * first reads the archive info from the given path, retrying with a d-<id>/<topic> sub-folder when
 * a folder yields FileNotFoundException. It then settles on a type representation, a type support
 * and a sample creator from the archive header and type code. Finally it picks a ZIP reader for a
 * regular file or a directory reader otherwise. build writes its choices back into the builder's
 * own fields (path, representation, type support, creator), so a later build call starts from
 * those values.
 */
package com.lornevex.tools.sample_archive;

import com.lornevex.dds.topic.TypeSupportImpl;
import com.lornevex.tools.sample_archive.impl.reader.AbstractSampleArchiveReaderImpl;
import com.lornevex.tools.sample_archive.impl.reader.DirectorySampleArchiveReaderImpl;
import com.lornevex.tools.sample_archive.impl.reader.ZipSampleArchiveReaderImpl;
import com.lornevex.tools.sample_archive.infrastructure.ArchiveStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.CreationStrategy;
import com.lornevex.tools.sample_archive.infrastructure.DataStorageFormat;
import com.lornevex.tools.sample_archive.infrastructure.SampleCreator;
import com.lornevex.tools.sample_archive.infrastructure.TypeRepresentation;
import com.lornevex.tools.sample_archive.infrastructure.TypeUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Objects;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SampleArchiveReaderBuilder
{
	private static final Logger logger = 
			LogManager.getLogger(SampleArchiveReaderBuilder.class);
	
    protected File fileOrDirectory;
    
    /**
     * build uses 999 as the "not supplied" marker, so a caller who sets domain 999 is treated as
     * having supplied no domain.
     */
    protected int domainId = 999;
    
    protected String topicName = "topic-name-not-supplied"; 
    
    protected CreationStrategy creationStrategy = CreationStrategy.REUSE;
    
    protected TypeRepresentation typeRepresentation = TypeRepresentation.DYNAMIC_DATA;
    
    /**
     * When this is left null, build fills it from typeSupport, or with Object::new for
     * serializable samples. A creator set here is used as given.
     */
    protected SampleCreator<?> sampleCreator;
    
    protected TypeSupportImpl typeSupport;
    
    /**
     * At the end of build this is handed to the reader's setSampleInfoIncluded.
     */
    protected boolean includeSampleInfo = true;
    
    public static SampleArchiveReaderBuilder newInstance() 
    {
        return new SampleArchiveReaderBuilder();
    }
    
    /**
     * Instances are created only through newInstance.
     */
    private SampleArchiveReaderBuilder() {
        // nop
    }
    
    public <TYPE> SampleArchiveReader<TYPE> build() throws IOException
    {
        // A null path fails here with NullPointerException before any file access; a path that
        // does not exist fails with IOException.
        Objects.requireNonNull(fileOrDirectory);
        
        if (!fileOrDirectory.exists())
        {
            throw new IOException("Specified file or directory does not exist : " + fileOrDirectory);
        }
        
        SampleArchiveInfo archiveInfo = null;
        try
        {
            archiveInfo = 
                AbstractSampleArchiveReaderImpl.getArchiveInfo(fileOrDirectory);
        }
        catch (FileNotFoundException fnfe)
        {
            if (fileOrDirectory.isDirectory())
            {
            	// When both domainId and topicName are supplied, the retry uses makeDirectoryPath
            	// under the original folder: domain 5 and topic Square give d-5/ followed by
            	// makeFileName of Square. In either case the fileOrDirectory field is replaced by
            	// the resolved folder, and a FileNotFoundException from the retry propagates to
            	// the caller.
            	File originalDirectory = fileOrDirectory;
            	// The topic test compares references, so only the default literal itself counts as
            	// unset; an equal string built at run time is taken as supplied.
            	// Without them, the one d-<id>/<topic> sub-folder that a directory writer made is used.
            	File[] domainDirectories = originalDirectory.listFiles(f -> f.getName().startsWith("d-"));
            	// The sub-folders are listed only when exactly one d- folder exists; otherwise
            	// topicDirectories stays null, which counts as having no usable match.
            	File[] topicDirectories = (domainDirectories != null && domainDirectories.length == 1)
            	    ? domainDirectories[0].listFiles(File::isDirectory) : null;
            	// If only domainId(7) was set, the first half of this test is still true. A folder
            	// containing d-7/a and d-7/b has two topic folders and fails here. A folder
            	// containing only d-3/x passes and is then used, even though its domain is 3.
            	if ((domainId == 999 || topicName == "topic-name-not-supplied")
            	    && (topicDirectories == null || topicDirectories.length != 1))
            	{
            		logger.warn("Unable to read sample archive information from "
            		    + "directory {}...this may be due to the fact that "
            		    + "directory-based archives append the domain ID and "
            		    + "Topic names as sub-folders. Providing these to the "
            		    + "builder would fix that issue.",
            		    originalDirectory);
            		// The hint about sub-folders goes only to the log; the caller sees only the
            		// original FileNotFoundException.
            		throw fnfe;
            	}
            	
                // then check the domain ID and topic name sub-directories
                // that directory-based archives append
                fileOrDirectory = (domainId == 999 || topicName == "topic-name-not-supplied")
                    ? topicDirectories[0] : new File(fileOrDirectory,
                    SampleArchiveRecord.makeDirectoryPath(domainId, topicName));
                
                // retry again
                archiveInfo = 
                    AbstractSampleArchiveReaderImpl.getArchiveInfo(fileOrDirectory);
            }
        }
        
        // as a convenience, allow user to instantiate an archive 
        // unaware of the fact that the type is actually Java-serialized
        if (DataStorageFormat.JAVA.equals(
            archiveInfo.getArchiveHeader().getDataStorageFormat()))
        {
            // This replaces whatever representation the caller chose, which lets the Object::new
            // placeholder step below apply to JAVA-format archives.
            this.typeRepresentation = TypeRepresentation.SERIALIZABLE;
        }
        
        // A type support is looked up only for DYNAMIC_DATA or GENERATED_TYPE, only when none was
        // supplied, and only when the archive has a type code; in any other case typeSupport stays
        // null.
        if (
                (TypeRepresentation.DYNAMIC_DATA.equals(this.typeRepresentation) ||
                TypeRepresentation.GENERATED_TYPE.equals(this.typeRepresentation)) &&
                this.typeSupport == null)
        {
           if (archiveInfo.getTypeCode() != null)
           {
               this.typeSupport =
                   TypeUtils.findTypeSupport(this.typeRepresentation, 
                       archiveInfo.getTypeCode());
           }
        }
        
        if (this.typeSupport != null && this.sampleCreator == null)
        {
            // The anonymous creator reads the builder's typeSupport field on each call, so it uses
            // whatever type support the builder holds at that moment.
            this.sampleCreator = new SampleCreator<TYPE>()
                {
                    @SuppressWarnings("unchecked")
                    @Override
                    public TYPE createSample()
                    {
                        return (TYPE) typeSupport.create_data();
                    }
                };
        }
        
        if (DataStorageFormat.CDR.equals(
            archiveInfo.getArchiveHeader().getDataStorageFormat()))
        {
            // build requires a type support for CDR archives. A CDR archive for which none was
            // supplied or found fails here with NullPointerException.
            Objects.requireNonNull(this.typeSupport);
        }
        
        // Java-serialized records bring their own sample objects, so the record only needs a
        // placeholder until the first record replaces it.
        if (TypeRepresentation.SERIALIZABLE.equals(this.typeRepresentation) && this.sampleCreator == null)
        {
            this.sampleCreator = Object::new;
        }
        
        // This fails, for example, for an archive that is neither CDR nor JAVA, has representation
        // DYNAMIC_DATA, has no type code, and was given no type support or creator.
        Objects.requireNonNull(this.sampleCreator);
        
        // A regular file is treated as a ZIP archive; anything else, including a resolved topic
        // folder, is treated as a directory archive.
        ArchiveStorageFormat archiveStorageFormat =
                fileOrDirectory.isFile() ?
                ArchiveStorageFormat.ZIP : 
                ArchiveStorageFormat.DIRECTORY;

        SampleArchiveReader<TYPE> reader = null;
        switch(archiveStorageFormat)
        {
            case ZIP:
                {
                    reader =  new ZipSampleArchiveReaderImpl<TYPE>(
                        archiveInfo, this.sampleCreator);
                }
                break;
            case DIRECTORY:    
                {
                    reader =  new DirectorySampleArchiveReaderImpl<TYPE>(
                        archiveInfo, this.sampleCreator);
                }
                break;
            default:
                {
                    logger.warn("Unhandled archive storage format : " + archiveStorageFormat);
                }
        }
            
        // The creation strategy is held by the reader's record, so it is applied through getRecord
        // once the reader exists.
        reader.getRecord().setCreationStrategy(creationStrategy);    
        reader.setSampleInfoIncluded(includeSampleInfo);
        
        return reader;
    }

    public int getDomainId()
    {
        return domainId;
    }

    /**
     * In this class the value is read only by build's folder fallback, and only after the first
     * attempt to read the archive info has failed.
     */
    public SampleArchiveReaderBuilder domainId(int domainId)
    {
        this.domainId = domainId;
        return this;
    }

    public String getTopicName()
    {
        return topicName;
    }

    public SampleArchiveReaderBuilder topicName(String topicName)
    {
        this.topicName = topicName;
        return this;
    }

    public CreationStrategy getCreationStrategy()
    {
        return creationStrategy;
    }

    public SampleArchiveReaderBuilder creationStrategy(
        CreationStrategy creationStrategy)
    {
        this.creationStrategy = creationStrategy;
        return this;
    }

    public TypeRepresentation getTypeRepresentation()
    {
        return typeRepresentation;
    }

    public SampleArchiveReaderBuilder typeRepresentation(
        TypeRepresentation typeRepresentation)
    {
        this.typeRepresentation = typeRepresentation;
        return this;
    }

    public SampleCreator<?> getSampleCreator()
    {
        return sampleCreator;
    }

    /**
     * A creator supplied here takes precedence, so build skips both the type-support creator and
     * the Object::new placeholder.
     */
    public SampleArchiveReaderBuilder sampleCreator(SampleCreator<?> sampleCreator)
    {
        this.sampleCreator = sampleCreator;
        return this;
    }

    public TypeSupportImpl getTypeSupport()
    {
        return typeSupport;
    }

    /**
     * A type support supplied here is kept even when the archive has a type code, because build
     * looks one up only while this field is null.
     */
    public SampleArchiveReaderBuilder typeSupport(TypeSupportImpl typeSupport)
    {
        this.typeSupport = typeSupport;
        return this;
    }

    public File getFileOrDirectory() {
        return fileOrDirectory;
    }

    public SampleArchiveReaderBuilder fileOrDirectory(File fileOrDirectory)
    {
        this.fileOrDirectory = fileOrDirectory;
        return this;
    }

    public boolean isIncludingSampleInfo() {
        return includeSampleInfo;
    }

    public SampleArchiveReaderBuilder includeSampleInfo(
        boolean includeSampleInfo)
    {
        this.includeSampleInfo = includeSampleInfo;
        return this;
    }
    
    
}
