/*
 * Finds the first intent, among those derived from this app's operations, that some activity on
 * the device can handle. It asks the agenda for the ops of this process's uid and package and maps
 * each op through a transform built from the agenda's intent factory. It then walks the resulting
 * filtered sequence lazily and stops at the first intent that resolves. If none resolves, it
 * reports a no-such-element failure with the standard predicate message.
 */
package sos.agenda.cc.permissions;

import android.content.Context;
import android.content.Intent;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.sequences.FilteringSequence;
import kotlin.sequences.FilteringSequence$iterator$1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import kotlin.sequences.TransformingSequence;

import unnamed.TransportCompatHelper;

public final class ResolvableIntentFinder implements Function1
{
    public final AllowAppOpsAgenda agenda;

    public ResolvableIntentFinder(AllowAppOpsAgenda agenda)
    {

        this.agenda = agenda;
    }

    @Override
    public final Object invoke(Object context)
    {
        Context ctx = (Context) context;

        ctx.getClass();
        // The uid of this process is paired with the package name of the agenda's context, not of
        // the context passed in, so the ops describe this app.
        int uid = android.os.Process.myUid();
        Context agendaContext = agenda.context;
        String packageName = agendaContext.getPackageName();
        packageName.getClass();
        Sequence ops = CollectionsKt.asSequence(agenda.getOps(uid, packageName));

        AllowAppOpsAgenda$activityResultContract$1$1 transform = new AllowAppOpsAgenda$activityResultContract$1$1(agenda.intentFactory);

        FilteringSequence intents = SequencesKt.e(new TransformingSequence(ops, transform));

        FilteringSequence$iterator$1 iterator = new FilteringSequence$iterator$1(intents);
        // Kotlin sequences are lazy, so intents after the first match are never built.
        while (iterator.hasNext())
        {
            Intent intent = (Intent) iterator.next();

            // First intent that some activity can handle
            if (intent.resolveActivity(agendaContext.getPackageManager()) != null)
            {
                return intent;
            }
        }
        TransportCompatHelper.throwNoSuchElement("Sequence contains no element matching the predicate.");
        return null;
    }
}
