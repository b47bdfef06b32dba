/*
 * Callbacks for a template row's click and long click, with position and model.
 */
package com.ElbeRel.watermark.fragment;

import app.imaging.model.TagModel;

public interface TemplateClickListener {
    public void onTemplateClick(int position, TagModel _group);
    public void onTemplateLongClick(int position, TagModel _group);

}
