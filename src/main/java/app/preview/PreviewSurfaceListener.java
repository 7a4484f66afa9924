package app.preview;

import android.graphics.SurfaceTexture;
import android.view.TextureView;

public class PreviewSurfaceListener implements TextureView.SurfaceTextureListener{
    public final PreviewController owner;
    public PreviewSurfaceListener(PreviewController owner){
        this.owner=owner;
    }
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Store the new size before refreshing, so the preview draws at the current dimensions.
        owner.surfaceSize=new Size(width,height);
        owner.refreshPreview();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        owner.surfaceSize=new Size(width,height);
        owner.refreshPreview();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false keeps the SurfaceTexture alive. Android then leaves releasing it to the
        // app.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
