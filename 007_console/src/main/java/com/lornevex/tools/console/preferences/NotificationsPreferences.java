package com.lornevex.tools.console.preferences;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.preferences.InstanceScope;
import org.eclipse.ui.preferences.ScopedPreferenceStore;

/**
 * is the class used to store and retrieve notification preferences
 * 
 */

public class NotificationsPreferences {

	private static final Logger logger = Logger
			.getLogger(NotificationsPreferences.class);

	/**
	 * Keys under which values are persisted. Renaming one leaves the values already stored under
	 * the old key unread.
	 */
	public static final String SHOW_GUIDE_TIPS = "show.guide.tips";

	public static final String NOTIFY_CONFIG_SUCCESS = "show.notification.when.configuration.successful";
	
	public static final String SHOW_PARTICIPANT_PARTITIONS_WARNING_DIALOG = "show_participant_partitions_warning_dialog";
	
	/**
	 * Created lazily under the class lock, so all callers share one store.
	 */
	private static ScopedPreferenceStore preferenceStore = null;

	public static ScopedPreferenceStore getPreferenceStore() {
		synchronized (NotificationsPreferences.class) {
			if (NotificationsPreferences.preferenceStore == null) {
				NotificationsPreferences.preferenceStore = new ScopedPreferenceStore(
						InstanceScope.INSTANCE,
						NotificationsPreferences.class.getName());
				//set defaults (only set if there isn't already a value)
				//can only tell if default needed or not by persisted value being empty
				boolean saveNeeded = false;
				// Defaults are registered as true, so a user's later false differs from the default,
				// is kept as "false" and is not overwritten with true on the next start.
				preferenceStore.setDefault(SHOW_GUIDE_TIPS, true);
				preferenceStore.setDefault(NOTIFY_CONFIG_SUCCESS, true);
				preferenceStore.setDefault(SHOW_PARTICIPANT_PARTITIONS_WARNING_DIALOG, true);
				if(preferenceStore.getString(SHOW_GUIDE_TIPS).isEmpty()){
					preferenceStore.setValue(SHOW_GUIDE_TIPS, true);
					saveNeeded = true;
				}
				if(preferenceStore.getString(NOTIFY_CONFIG_SUCCESS).isEmpty()){
					preferenceStore.setValue(NOTIFY_CONFIG_SUCCESS, true);
					saveNeeded = true;
				}
				if(preferenceStore.getString(SHOW_PARTICIPANT_PARTITIONS_WARNING_DIALOG).isEmpty()){
					preferenceStore.setValue(SHOW_PARTICIPANT_PARTITIONS_WARNING_DIALOG, true);
					saveNeeded = true;
				}
				//do the save if there was anything new set
				if(saveNeeded){
					try {
						NotificationsPreferences.preferenceStore.save();
					} catch (IOException e) {
						// A failed save is only logged. The values stay in the in-memory store for
						// the rest of the session.
						logger
								.warn("failed to store notification preferences");
					}
				}
			}
			return NotificationsPreferences.preferenceStore;
		}
	}

	/**
	 * The first call to any getter builds the store and fills in the true defaults.
	 */
	public static boolean getShowGuideTips() {
		return getPreferenceStore().getBoolean(SHOW_GUIDE_TIPS);
	}

	/**
	 * Each setter saves at once. On an IOException the new value still holds in memory but may be
	 * lost on restart.
	 */
	public static void setShowGuideTips(boolean newValue) {
		getPreferenceStore().setValue(SHOW_GUIDE_TIPS, newValue);
		try {
			getPreferenceStore().save();
		} catch (IOException e) {
			logger.warn("failed to store notification preferences");
		}
	}

	public static boolean getNotifyWhenConfigurationSuccessful() {
		return getPreferenceStore().getBoolean(NOTIFY_CONFIG_SUCCESS);
	}

	public static void setNotifyWhenConfigurationSuccessful(boolean newValue) {
		getPreferenceStore().setValue(NOTIFY_CONFIG_SUCCESS, newValue);
		try {
			getPreferenceStore().save();
		} catch (IOException e) {
			logger.warn("failed to store notification preferences");
		}
	}
	
	public static boolean getShowPartitionsWarning() {
        return getPreferenceStore().getBoolean(SHOW_PARTICIPANT_PARTITIONS_WARNING_DIALOG);
    }

    public static void setShowPartitionsWarning(boolean newValue) {
        getPreferenceStore().setValue(SHOW_PARTICIPANT_PARTITIONS_WARNING_DIALOG, newValue);
        try {
            getPreferenceStore().save();
        } catch (IOException e) {
            logger.warn("failed to store notification preferences");
        }
    }
}
