/*
 * Builds plain and HTML text that describes system entities, such as a path joined with " > " from
 * the topmost ancestor down to the entity, a state panel with colored reasons, or a link for an
 * instance handle. makeDescriptionHierarchyKeys walks the parent chain through the SystemEntities
 * registry. makeDescription and makeHtmlDescription turn each key into that entity's short text,
 * and the generate methods join the pieces. Each generate method that builds text in the shared
 * static StringBuilder holds that builder's lock, clears it first and returns its toString, so
 * concurrent calls don't mix their output.
 */
package com.lornevex.tools.ddsinterface.utils;

import CyneVo.RTIInstanceHandle;

import com.lornevex.dds.topic.BuiltinTopicKey_t;
import com.lornevex.tools.ddsinterface.entitymodels.DomainModel;
import com.lornevex.tools.ddsinterface.entitymodels.DomainTopicModel;
import com.lornevex.tools.ddsinterface.entitymodels.HostModel;
import com.lornevex.tools.ddsinterface.entitymodels.ProcessModel;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntities;
import com.lornevex.tools.ddsinterface.entitymodels.SystemEntityModel;
import com.lornevex.tools.ddsinterface.entitymodels.TopicModel;
import com.lornevex.tools.ddsinterface.status.EntityState;
import com.lornevex.tools.ddsinterface.status.EntityStateReason;
import com.lornevex.tools.ddsinterface.status.EntityStatus;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.SortedSet;

import org.apache.log4j.Logger;

public class DescriptionGenerator {
	/*============================================================
	 *	Definitions
	 */
    private static final Logger logger = Logger.getLogger(DescriptionGenerator.class);
	/*============================================================
	 *	Attributes
	 */
    private static final String NORMAL_BACKGROUND_STRING = "#d6d9df";
    private static final String WARNING_BACKGROUND_STRING = "#ffff00";
    private static final String ERROR_BACKGROUND_STRING = "#ff0000";

	/**
	 * Shared by the generate methods. Use it only inside synchronized(descriptionBuffer) and set
	 * its length to 0 first, because text from the previous call is still in it.
	 */
	private final static StringBuilder descriptionBuffer = new StringBuilder(128);
	
	public static final String HTML_BODY_START = "<html><body>";
	public static final String HTML_BODY_END = "</body></html>";

	public static final String EMPTY_HTML = HTML_BODY_START+HTML_BODY_END;
	
	/**
	 * Entity classes kept in short descriptions. Matching uses getClass() equality, so a subclass
	 * of HostModel or ProcessModel is not kept.
	 */
	private static final Set<Class<?>> shortDescriptionEntityModelClasses = new HashSet<Class<?>>();
	static {
		shortDescriptionEntityModelClasses.add(HostModel.class);
		shortDescriptionEntityModelClasses.add(ProcessModel.class);
	}
	/*============================================================
	 *	Public methods
	 */
	public static String generateDescription(final Object entityModel) {
		// Anything that isn't a SystemEntityModel, including null, gives "?".
		if( entityModel instanceof SystemEntityModel ) {
			return generateDescription((SystemEntityModel) entityModel);
		} else {
			return "?";
		}
	}
	
	public static String generateHtmlDescription(final RTIInstanceHandle instanceHandle,final String htmlClass) {
		if( instanceHandle == null) {
			return EMPTY_HTML;
		} else {
			// A valid handle becomes an anchor whose href and visible text are both the key
			// string. An invalid one becomes the bare key string, so an invalid handle with a null
			// htmlClass gives just the key inside a paragraph with no class attribute.
			final boolean includeLink = instanceHandle.isValid;
			final String instanceHandleAsString = BuiltinTopicKeyUtils.builtinKeyToString(
					BuiltinTopicKeyUtils.instanceHandleToBuiltinTopicKey(instanceHandle));
			return HTML_BODY_START+"<p"+
							   ((htmlClass != null)?" class=\""+htmlClass+"\"":"")+
							   ">"+
							   ((includeLink?"<a href=\"":""))+instanceHandleAsString+(includeLink?"\">":"")+
							   ((includeLink?instanceHandleAsString+"</a>":""))+
							   "</p>"+
							   HTML_BODY_END;
		}
	}
	
	public static String generateDescription(final SystemEntityModel systemEntityModel) {
		return generateDescription(systemEntityModel, false);
	}
	
	public static String generateDescription(final SystemEntityModel systemEntityModel, final boolean isShort) {
		synchronized (descriptionBuffer) {
			// Keys come root first. For a process whose parent is a host, the result is "hostText
			// > processText". With isShort set, only the HostModel and ProcessModel levels appear.
			final List<String> rawDescriptions = makeDescription(makeDescriptionHierarchyKeys(systemEntityModel,isShort));
			descriptionBuffer.setLength(0);
			for(int i = 0; i < rawDescriptions.size(); i++ ) {
				descriptionBuffer.append((i>0?" > ":""));
				descriptionBuffer.append(rawDescriptions.get(i));
			}
			return descriptionBuffer.toString();
		}
	}
	
	public static String generateHtmlDescription(final SystemEntityModel systemEntityModel) { 
		synchronized (descriptionBuffer) {
			final List<String> rawDescriptions = makeHtmlDescription(makeDescriptionHierarchyKeys(systemEntityModel,false));
			descriptionBuffer.setLength(0);
			descriptionBuffer.append(HTML_BODY_START);
			for(int i = 0; i < rawDescriptions.size(); i++ ) {
				// The separator is escaped as "&gt;" because this text is rendered as HTML.
				descriptionBuffer.append((i>0?" &gt; ":""));
				descriptionBuffer.append(rawDescriptions.get(i));
			}
			descriptionBuffer.append(HTML_BODY_END);
			return descriptionBuffer.toString();
		}
	}
	
	public static String generateHtmlDescriptionWithEntityStatus(final SystemEntityModel systemEntityModel, final boolean includeHeirarchy) {
		synchronized (descriptionBuffer) {
			// The hierarchy part uses the plain short descriptions, not the HTML ones.
			final List<String> rawDescriptions = makeDescription(makeDescriptionHierarchyKeys(systemEntityModel,false));
			descriptionBuffer.setLength(0);
			descriptionBuffer.append(HTML_BODY_START);
			if( includeHeirarchy ) {
				for(int i = 0; i < rawDescriptions.size(); i++ ) {
					descriptionBuffer.append((i>0?" &gt; ":""));
					descriptionBuffer.append(rawDescriptions.get(i));
				}
			}
			final EntityStatus status = systemEntityModel.getEntityStatus();
			if( status != null ) {
				// The state line is written whenever a status exists. Reasons follow only when the
				// state isn't NORMAL, and each reason is shaded by its own state rather than by
				// the overall state.
				descriptionBuffer.append(
						"<p bgcolor=\""+getBackground(status.state)+"\">State : "+
						status.state.toString()+"</p>");				
				if (!status.state.equals(EntityState.NORMAL)) {
					for(Object reasonObject : status.reasons) {
						final EntityStateReason reason = (EntityStateReason) reasonObject;
						final String bg = getBackground(reason.state);
						descriptionBuffer.append(
								"<font size=\"4\"><p bgcolor=\""+bg+"\"><i>"+
								reason.field+" : "+reason.reason+
								"</i></p></font>");        				
					}
				}
			}
			descriptionBuffer.append(HTML_BODY_END);
			return descriptionBuffer.toString();
		}
	}
	
	public static String generateSingleLineEntityStatusReasonsHtmlDescription(final SystemEntityModel systemEntityModel) {
		synchronized (descriptionBuffer) {
			descriptionBuffer.setLength(0);
			descriptionBuffer.append(HTML_BODY_START);
			final EntityStatus status = systemEntityModel.getEntityStatus();
			// With no status, or a NORMAL state, the result is an empty HTML body.
			if( status != null && !status.state.equals(EntityState.NORMAL)) {
				for(Object reasonObject : status.reasons) {
					final EntityStateReason reason = (EntityStateReason) reasonObject;
					final String bg = getBackground(reason.state);
					descriptionBuffer.append(
							"<font size=\"4\"><a bgcolor=\""+bg+"\"><i>"+
							reason.field+" : "+reason.reason+
							"</i></a></font>");        				
				}
			}
			descriptionBuffer.append(HTML_BODY_END);
			return descriptionBuffer.toString();
		}
	}

	/**
	 * Any state other than the three listed maps to an empty string, which leaves the bgcolor
	 * attribute empty.
	 */
	public static String getBackground(final EntityState entityState) {
		String bg = "";
		switch(entityState) {
		case NORMAL: bg = NORMAL_BACKGROUND_STRING; break;
		case WARNING: bg = WARNING_BACKGROUND_STRING; break;
		case ERROR: bg = ERROR_BACKGROUND_STRING; break;
		default: break;
		}
		return bg;
	}

	
	public static List<BuiltinTopicKey_t> makeDescriptionHierarchyKeys(final SystemEntityModel systemEntityModel,
			final boolean isShort) {
		final List<BuiltinTopicKey_t> keys = new ArrayList<BuiltinTopicKey_t>();
		SystemEntityModel currentModel = systemEntityModel;
		do {
			// Each key is inserted at index 0, so the finished list runs from the topmost ancestor
			// down to the starting entity. The walk still passes through every level even when
			// isShort skips recording one.
			if( !isShort || shortDescriptionEntityModelClasses.contains(currentModel.getClass())) { 
				keys.add(0, currentModel.getKey());
			}
			final SortedSet<BuiltinTopicKey_t> parents = currentModel.getParents();
			final SystemEntityModel childModel = currentModel;
			currentModel = null;
			// Only one parent is followed per level: the first in the set's sorted order that
			// passes the filter below. A key the registry can't resolve gives a null parent. That
			// passes the filter but leaves currentModel null, so the loop tries the next parent.
			// If no parent qualifies, the walk ends.
			for( final Iterator<BuiltinTopicKey_t> i = parents.iterator();
					currentModel == null && i.hasNext();) {
				final SystemEntityModel parent = SystemEntities.getInstance().getEntity(i.next());
				// topic and domain parents are only followed from a domain topic
				if( (childModel instanceof DomainTopicModel) ||
						!((parent instanceof TopicModel) ||
								(parent instanceof DomainTopicModel) ||
								(parent instanceof DomainModel)) ) {
					currentModel = parent;
				}
			}
		} while( currentModel != null );
		return keys;
	}

	public static List<String> makeDescription(final List<BuiltinTopicKey_t> entities) {
		final List<String> descriptions = new ArrayList<String>(entities.size());
		for( final BuiltinTopicKey_t key : entities ) {
			descriptions.add(makeDescription(key));
		}
		return descriptions;
	}

	public static List<String> makeHtmlDescription(final List<BuiltinTopicKey_t> entities) {
		final List<String> descriptions = new ArrayList<String>(entities.size());
		for( final BuiltinTopicKey_t key : entities ) {
			descriptions.add(makeHtmlDescription(key));
		}
		return descriptions;
	}

	public static String makeDescription(final BuiltinTopicKey_t key) {
		final SystemEntityModel systemEntityModel = SystemEntities.getInstance().getEntity(key);
		// An unregistered key appears in the joined path as the literal text null.
		return systemEntityModel == null? "null":
			systemEntityModel.getShortDescription();
	}

	public static String makeHtmlDescription(final BuiltinTopicKey_t key) {
		final SystemEntityModel systemEntityModel = SystemEntities.getInstance().getEntity(key);
		return systemEntityModel == null? "null":
			systemEntityModel.getShortHtmlDescription();
	}

	/**
	 * Converts the other library's key type with BuiltinTopicKeyUtils.toDdsKey, then looks the key
	 * up the same way.
	 */
	public static String makeDescription(final CyneVo.BuiltinTopicKey_t key) {
		return makeDescription(BuiltinTopicKeyUtils.toDdsKey(key));
	}

	public static String makeHtmlDescription(final CyneVo.BuiltinTopicKey_t key) {
		return makeHtmlDescription(BuiltinTopicKeyUtils.toDdsKey(key));
	}
}
