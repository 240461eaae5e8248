/*
 * Finds the one system app that answers the partner configuration broadcast and turns what it
 * publishes into state flows. The package flow looks again at start and after each package add,
 * change or remove broadcast. The provider flow keeps the widget content provider only while that
 * same app owns it. partnerWidget and partnerConfiguration switch to that provider and re-read
 * their content URI at start and on each change, or give null when there is no provider. Every
 * flow is started eagerly in GlobalScope, so work begins when the object is built and this class
 * never cancels it.
 */
package sos.extra.launcher.applist.activity.partner

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.ProviderInfo
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.TypedValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import sos.extra.broadcastreceiver.ktx.broadcastFlow
import sos.extra.kotlinx.coroutines.mergeWithDelayedStart
import sos.extra.kotlinx.coroutines.observeContent
import sos.extra.launcher.applist.activity.BackgroundThread
import timber.log.Timber

internal class PartnerConfigurationManager (
    private val context : Context,
) {

    companion object {

        private val partnerConfigurationIntent = Intent( "com.google.android.tvlauncher.action.PARTNER_CONFIGURATION" )

        /**
         * Package broadcasts carry package: data URIs, so without this data scheme the filter
         * would match none of these actions.
         */
        private val packageChangeFilter = IntentFilter().apply {
            addAction( Intent.ACTION_PACKAGE_CHANGED )
            addAction( Intent.ACTION_PACKAGE_REMOVED )
            addAction( Intent.ACTION_PACKAGE_ADDED )
            addDataScheme( "package" )
        }

        private val widgetUri : Uri = Uri
            .parse( "content://tvlauncher.widget/widget" )

        private val configurationUri : Uri = Uri
            .parse( "content://tvlauncher.config/configuration" )

        /**
         * One factory is shared, and each readConfiguration call makes a new parser from it.
         */
        private val xmlParserFactory : XmlPullParserFactory = XmlPullParserFactory.newInstance()

    }




    // Package of the single system app that receives the partner configuration broadcast.
    private val packageName : StateFlow<String?> =
        mergeWithDelayedStart(
            { emit( Intent() ) },
            context.broadcastFlow(
                packageChangeFilter,
                BackgroundThread.handler,
            ),
        )
        .map {
            // singleOrNull with a predicate gives null when no receiver is a system app and also
            // when two or more are, so two system receivers mean no partner package.
            context.packageManager.queryBroadcastReceivers( partnerConfigurationIntent, 0 )
                ?.singleOrNull { resolveInfo ->
                    ( resolveInfo.activityInfo.applicationInfo.flags and ApplicationInfo.FLAG_SYSTEM ) != 0
                }?.activityInfo?.packageName
        }.flowOn( Dispatchers.IO )
        .stateIn(
            scope = GlobalScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    private val provider : StateFlow<ProviderInfo?> = packageName
        .map { packageName ->
            context.packageManager.resolveContentProvider( widgetUri.authority!!, 0 )
                .takeIf {
                    // Keeps the provider only when its owner is the package found above, so a
                    // widget authority served by another app gives null.
                    null != it && it.packageName == packageName
                }
        }.flowOn( Dispatchers.IO )
        .distinctUntilChanged()
        .stateIn(
            scope = GlobalScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    val partnerWidget : Flow<PartnerWidget?> = provider.flatMapLatest { provider ->
        if ( provider != null )
            // The seeded null makes the widget be read once at start as well as on each change
            // that observeContent reports.
            mergeWithDelayedStart<Uri?>(
                { emit( null ) },
                observeContent( context.contentResolver, widgetUri ),
            )
                .map { this@PartnerConfigurationManager.readWidget() }
                .flowOn( context = Dispatchers.IO )
        else
            flowOf( null )
    }.distinctUntilChanged()
        .catch {
            // Exceptions from reading, such as a malformed action URI, are logged and turned into
            // a null widget instead of reaching stateIn.
            Timber.e( it )
            emit( null )
        }.stateIn(
            scope =  GlobalScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    @Suppress( "BlockingMethodInNonBlockingContext" )
    private fun readWidget() : PartnerWidget? {
        // Only the first row is used, and a null or empty cursor gives no widget.
        return context.contentResolver.query( widgetUri, null, null, null, null )
            ?.use { cursor ->
                cursor.moveToFirst()
                    .let { b ->
                        if ( b ) {
                            val drawable =
                                when( val iconUriString = CursorKtx.getStringOrNull( cursor, "icon" ) ) {
                                    // A missing icon gives a null drawable, and the widget can
                                    // still be built without it.
                                    !is String -> null
                                    else -> {
                                        val iconUri = Uri.parse(iconUriString)
                                        context.contentResolver.openInputStream(iconUri)?.use { stream ->
                                            Drawable.createFromResourceStream(
                                                context.resources,
                                                TypedValue().apply {
                                                    // Setting the screen density lets
                                                    // createFromResourceStream scale the image for this
                                                    // display.
                                                    density =
                                                        context.resources.displayMetrics.densityDpi
                                                },
                                                stream, null
                                            )
                                        }
                                    }
                                }
                            val title  = CursorKtx.getStringOrNull( cursor, "title" )
                            // The action string is parsed as an intent URI, and parseUri throws on
                            // bad syntax, which reaches the catch below.
                            val intent =
                                when( val intentUriString = CursorKtx.getStringOrNull( cursor, "action" ) ) {
                                    !is String -> null
                                    else ->
                                        Intent.parseUri( intentUriString, 0 )
                                }
                            // The title must be non-blank and an action present, so a title of "
                            // " or a missing action gives null.
                            if ( null != title && title.isNotBlank() && null != intent ) {
                                PartnerWidget( drawable, title, intent )
                            } else
                                null
                        } else
                            null
                    }
            }
    }

    val partnerConfiguration : StateFlow<PartnerConfiguration?> = provider.flatMapLatest { provider ->
        if ( provider != null )
            mergeWithDelayedStart<Uri?>(
                { emit( null ) },
                observeContent(context.contentResolver, configurationUri),
            )
                .map {
                    this@PartnerConfigurationManager.readConfiguration()
                }.flowOn( context = Dispatchers.IO )
        else
            flowOf( null )
    }.distinctUntilChanged()
        .catch {
            Timber.e( it )
            emit( null )
        }.stateIn(
            scope =  GlobalScope,
            started = SharingStarted.Eagerly,
            initialValue = null,
        )

    @Suppress( "BlockingMethodInNonBlockingContext" )
    private fun readConfiguration() : PartnerConfiguration? {
        // Gives null when no stream can be opened. When the element is found, a missing
        // show_inputs attribute makes null.toBoolean() false, and only "true" in any letter case
        // gives true.
        return context.contentResolver.openInputStream( configurationUri )?.use { inputStream ->
            xmlParserFactory.newPullParser().run {
                setInput( inputStream, null )
                XmlUtils.moveToFirstTag( this )
                XmlUtils.moveToNextElement( this, this.depth )
                // Walks sibling elements until one named inputs-configuration appears, or the
                // document ends and the result is null.
                while ( eventType != XmlPullParser.END_DOCUMENT && name != "inputs-configuration" ) {
                    // Skip the subtree of the current element.
                    val elementDepth = this.depth
                    // Reads tokens until the end tag at this element's own depth, so nested
                    // elements, even ones with the wanted name, are skipped whole; END_DOCUMENT
                    // stops the scan on cut-off input.
                    do {
                        val token = next()
                    } while ( token != XmlPullParser.END_DOCUMENT && ( token != XmlPullParser.END_TAG || this.depth > elementDepth ) )
                    XmlUtils.moveToNextElement( this, this.depth )
                }
                when {
                    "inputs-configuration" == name ->
                        PartnerConfiguration(PartnerConfiguration.InputsConfiguration(getAttributeValue(null, "show_inputs").toBoolean()))
                    else ->
                        null
                }
            }
        }
    }

    /**
     * No configuration, or none of its inputs section, counts as hidden inputs.
     */
    val inputsVisible : Flow<Boolean> =
        partnerConfiguration.map { it?.inputs?.showInputs ?: false }

}
