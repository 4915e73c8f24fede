/*
 * Loads ThreeTenBP time-zone rules from a tzdb data file in the app's assets and registers them as
 * the zone rules provider when the library asks its initializer for providers.
 */
package app.nortatia;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import org.threeten.bp.zone.TzdbZoneRulesProvider;
import org.threeten.bp.zone.ZoneRulesInitializer;
import org.threeten.bp.zone.ZoneRulesProvider;

final class AssetZoneRulesLoader extends ZoneRulesInitializer {

    private final Context context;

    private final String assetName;

    AssetZoneRulesLoader(Context context, String assetName) {
        this.context = context;
        this.assetName = assetName;
    }

    @Override
    protected void initializeProviders() {
        TzdbZoneRulesProvider zoneRules;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetName);
            zoneRules = new TzdbZoneRulesProvider(inputStream);
        } catch (IOException ioe) {
            // A missing or unreadable asset fails initialization with IllegalStateException,
            // keeping the IOException as its cause.
            throw new IllegalStateException(assetName + " missing from assets", ioe);
        } finally {
            // The stream is closed on every path, and a failure to close it is ignored.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }
        ZoneRulesProvider.registerProvider(zoneRules);
    }
}
