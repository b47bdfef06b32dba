/*
 * Final step of the corner path: configures the template view from the CornerRenderTask's values
 * as a square half the screen width on each side, with the rounded image and the adapter's
 * watermark text, then starts loading.
 */
package com.ElbeRel.watermark.adapter;

class RefreshRunnable implements Runnable {
    final CornerRenderTask task;

    RefreshRunnable(CornerRenderTask _task) {
        task = _task;
   }

   @Override
   public void run() {
       task.holder.templateView.configure(task.adapter.activity , task.screenWidth / 2 , task.screenWidth / 2, task.item, task.holder.roundedImage , task.adapter.watermarkText);
       task.holder.templateView.startLoading();
   }
}
