/*
 * The id picks one of two results for a SonyBraviaServiceImportExport. Id 0 builds the intent from
 * the object's context and wraps the outcome, capturing any throwable as a Result.Failure. Any
 * other id reads the stored intentResult, rethrows a captured failure, and otherwise returns the
 * Intent.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;

import sos.vendor.sony.bravia.importexport.SonyBraviaServiceImportExport;

public final class ImportExportResultSupplier implements Function0 {

	public final int id;

	public final SonyBraviaServiceImportExport importExport;

	public ImportExportResultSupplier(
			SonyBraviaServiceImportExport sonyBraviaServiceImportExport,
			int i) {
		this.id = i;
		this.importExport = sonyBraviaServiceImportExport;
	}

	@Override // kotlin.jvm.functions.Function0
	public Object invoke() {
		int i = this.id;
		SonyBraviaServiceImportExport sonyBraviaServiceImportExport = this.importExport;
		switch (i) {
			case 0:
				Object result;
				try {
					Context context = sonyBraviaServiceImportExport.context;
					result = SonyBraviaServiceImportExport.Companion.createIntent(context);
				} catch (Throwable e) {
					result = new Result.Failure(e);
				}
				// Success and failure both return wrapped in Result, so id 0 never throws to its
				// caller.
				return new Result(result);
			default:
				Object value = ((Result) sonyBraviaServiceImportExport.intentResult.getValue()).c;
				// Throws the captured exception when the stored value is a failure; otherwise the
				// value is cast to Intent.
				ResultKt.throwOnFailure(value);
				return (Intent) value;
		}
	}
}
