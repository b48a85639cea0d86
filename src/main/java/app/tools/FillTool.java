/*
 * Flood-fills the contiguous region under a press with the current colour. It takes an undo
 * snapshot and copies the layer bitmap into an int array. It then works through a breadth-first
 * queue of pixel indices, recolouring each one and queuing any of its four neighbours that match
 * the starting pixel's colour. Finally it writes the array back to the bitmap.
 */
package app.tools;

import android.graphics.Bitmap;
import android.view.MotionEvent;

import java.nio.IntBuffer;
import java.util.LinkedList;

import app.pixelart.core.Layer;
import ru.quavilio.pixelarteditor.view.SceneView;

public final class FillTool extends BaseTool
{
    @Override
    public final void onPress(MotionEvent event)
    {
        updatePoint(event);
        // The undo snapshot is taken before the bounds test, so a press outside the image also
        // adds a history entry.
        pushUndo();
        SceneView view = this.view;
        float x = event.getX();
        float y = event.getY();
        if(view.imageRect.contains((int)x, (int)y))
        {
            Layer layer = SceneView.image;
            int px = SceneView.toPixelX(x);
            int py = SceneView.toPixelY(y);
            int dstColor = SceneView.currentColor;
            if(layer.bitmap.getPixel(px, py) != dstColor)
            {
                int w = layer.width;
                int h = layer.height;
                IntBuffer buffer = IntBuffer.allocate(w * h);
                layer.bitmap.copyPixelsToBuffer(buffer);
                int[] pixels = buffer.array();
                LinkedList<Integer> nodes = new LinkedList<Integer>();
                // Pixels are stored row by row, so index = w * py + px; with w = 4, pixel (1, 2)
                // is index 9.
                int index = w * py + px;
                nodes.add(index);
                int[] directions = { -1, 1, -w, w };
                
                int orColor = pixels[index];
                // The fill colour goes through the same copy, so it takes the buffer's own channel
                // order.
                Bitmap dot = Bitmap.createBitmap(1, 1, layer.bitmap.getConfig());
                dot.setPixel(0, 0, dstColor);
                IntBuffer dotBuffer = IntBuffer.allocate(1);
                dot.copyPixelsToBuffer(dotBuffer);
                int compr = dotBuffer.get(0);
                
                while(!nodes.isEmpty())
                {
                    index = nodes.remove();
                    // A pixel can be queued more than once. A later visit finds it already set to
                    // the fill colour and stops there.
                    if(pixels[index] != compr)
                    {
                        pixels[index] = compr;
                        for(int i = 0; i < 4; ++i)
                        {
                            // horizontal neighbours must stay on the same row
                            if((i == 0 && index % w == 0) || (i == 1 && index % w == w - 1))
                            {
                                continue;
                            }
                            int dir = directions[i];
                            // Steps of plus or minus w leave the array only above the first row or
                            // below the last, so a range test is enough to bound them.
                            if(index + dir >= 0 && index + dir < pixels.length)
                            {
                                if(pixels[index + dir] == orColor)
                                {
                                    nodes.add(index + dir);
                                }
                            }
                        }
                    }
                }
                // copyPixelsToBuffer moved the buffer position forward, so it is rewound before
                // copyPixelsFromBuffer reads the edited array back.
                buffer.position(0);
                layer.bitmap.copyPixelsFromBuffer(buffer);
            }
            view.invalidate();
        }
    }
}
