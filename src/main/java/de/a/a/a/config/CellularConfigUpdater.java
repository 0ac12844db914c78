package de.a.a.a.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import de.mobile.cellular.sdk.log.CellularLog;
import de.mobile.cellular.sdk.fetch.ConfigCallback;
import de.mobile.cellular.sdk.fetch.ConfigFetchTask;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Base class for config updaters
 */
public abstract class CellularConfigUpdater
{
	// members
	private Properties properties;
	private String configFeed;
	private String defaultFile;
    private String preferencesName;

	protected SharedPreferences preferences;

    /**
     * Protected constructor
     * @param context a context
     */
    protected CellularConfigUpdater(Context context)
    {
		//load properties
		properties = loadProperties(context);
		setConfigFeed(properties.getProperty("config_feed"));
		setDefaultFile(properties.getProperty("default_file"));

		// A missing cellular.properties yields empty Properties, so both values are null and
		// construction fails here.
		if ((null == configFeed) || (null == defaultFile))
        {
			throw new IllegalStateException("cellular.properties must exist in the assets folder with a config_feed and default_file");
		}

		// This name is passed to ConfigFetchTask so it uses the same preferences file as this
		// class.
		preferencesName = context.getPackageName() + "_preferences";
		preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
	}

    /**
     * Check if configuration for kompost should be fetched
     *
     * @param context a context
     * @param callback receives the result; called with true right away if no fetch is needed
     * @return true if a config fetch was started, false if not
     */
	public boolean checkForUpdate(Context context, ConfigCallback<Boolean> callback)
    {
		boolean shouldUpdate = false;
		boolean updatedVersion = false;

		// A default of 0 makes the elapsed time huge, so the first run always fetches.
		long lastUpdate = preferences.getLong("last_config_update", 0);
		// A default of -1 means no version is stored yet, so a first run with a readable version
		// counts as a version change.
		int lastVersion = preferences.getInt("kompost_version_code", -1);
		int currentVersion = getVersionCode(context);

		if (CellularLog.isDebugEnabled())
        {
			CellularLog.debug(String.format("lastVersion=%d currentVersion=%d lastUpdate=%d",
					lastVersion, currentVersion, lastUpdate));
		}

		// update if the last config update is older than an hour
		if ((System.currentTimeMillis() - lastUpdate) > 3600000)
        {
			shouldUpdate = true;
		}

		// has the version of the app changed?
		if (lastVersion != currentVersion)
        {
			shouldUpdate = true;
			updatedVersion = true;

			// The version is stored before the fetch result is known, so a failed fetch is retried
			// only by the hourly rule.
			preferences.edit().putInt("kompost_version_code", currentVersion).commit();
		}

		// updatedVersion implies shouldUpdate, so this equals shouldUpdate alone.
		if (shouldUpdate || updatedVersion)
        {
			new ConfigFetchTask(context, configFeed, defaultFile, preferencesName, callback,
					updatedVersion).execute();
		}
        else {
            // The callback runs synchronously on the caller's thread.
            callback.onResult(true);
        }

		return shouldUpdate || updatedVersion;
	}

    /**
     * Forces an update of configuration
     *
     * @param context a context
     * @param callback receives the result of the fetch
     */
	public void forceUpdate(Context context, ConfigCallback<Boolean> callback)
    {
		//fetch config
		new ConfigFetchTask(context, configFeed, defaultFile, preferencesName, callback).execute();

		preferences.edit().putInt("kompost_version_code", getVersionCode(context)).commit();
	}

    private int getVersionCode(Context context)
    {
		int version;
		try
        {
			version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		}
        catch (PackageManager.NameNotFoundException e)
        {
			// Falling back to the stored value stops a lookup failure from looking like a version
			// change.
			version = preferences.getInt("kompost_version_code", -1);
			CellularLog.debug("Could not determine package version", e);
		}

		return version;
	}

	/**
	 * Reads in cellular.properties from the assets folder
	 * 
	 * @param context
	 *            The context
	 */
	public static Properties loadProperties(Context context)
	{
		Properties properties = new Properties();
		InputStream inputStream;
		try
        {
			inputStream = context.getAssets().open("cellular.properties");
		}
        catch (IOException e)
        {
			inputStream = null;
		}

		if (inputStream != null)
        {
			try
            {
				properties.load(inputStream);
			}
            catch (IOException e)
            {
				CellularLog.error("Could not read cellular.properties", e);
			}
			// The stream is closed even if load failed.
			try
            {
				inputStream.close();
			}
            catch (IOException e)
            {
				// Nothing to do here
			}
		}
		return properties;
	}

	protected void setConfigFeed(String configFeed)
    {
		this.configFeed = configFeed;
	}

	protected void setDefaultFile(String defaultFile)
    {
		this.defaultFile = defaultFile;
	}
}
