/*
 * Rebuilds the tag section on each call, with one Chip per tag labelled with its name, and hides
 * the section when there are no tags.
 */
package sos.cc.ui.status

import android.view.LayoutInflater

import androidx.core.view.isVisible

import com.google.android.material.chip.Chip

import io.torronix.cc.R

import sos.assignment.Tag

class TagChipsWriter(
	private val activity: StatusActivity,
	private val inflater: LayoutInflater,
) {
	suspend operator fun invoke(s: List<Tag>) {
		activity.lines.tagsL.isVisible = !s.isNullOrEmpty()
		val tagListL = activity.lines.tagListL
		// Clearing first keeps chips from piling up over repeated calls.
		tagListL.removeAllViews()
		s.forEach { it ->
			val tagChipL = inflater.inflate(R.layout.item_chip_tag, tagListL, false) as Chip
			tagChipL.text = it.name
			tagListL.addView(tagChipL)
		}
	}
}
