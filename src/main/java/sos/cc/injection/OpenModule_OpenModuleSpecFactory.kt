/*
 * Supplies the OpenModuleSpec binding: each get() builds a new XmlOpenModuleSpec from the injected
 * Context, with no caching between calls.
 */
package sos.cc.injection

import android.content.Context
import dagger.internal.Factory
import dagger.internal.InstanceFactory
import io.torronix.display.open.spec.OpenModuleSpec
import io.torronix.display.open.spec.XmlOpenModuleSpec

public class OpenModule_OpenModuleSpecFactory(
  private val context: InstanceFactory<Context>,
) : Factory<OpenModuleSpec> {
  public override fun get(): OpenModuleSpec = XmlOpenModuleSpec(context.get())
}
