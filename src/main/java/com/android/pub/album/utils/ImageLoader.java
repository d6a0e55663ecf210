/*
 * Loads local image files into ImageViews as downscaled bitmaps without blocking the main thread.
 * loadImage tags the view with the requested path, then either shows a cached bitmap at once or
 * clears the view and queues a task. Each queued task comes with one executor job, and that job
 * pulls one task from the shared deque: from the front under FIFO, from the back under LIFO. The
 * task decodes the file, stores the result in an LruCache keyed by path, and posts to the main
 * looper, which sets the bitmap only if the view's tag still equals that path. getInstance creates
 * the single instance, and the arguments of later calls are ignored.
 */
package com.android.pub.album.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 相册缩略图加载：在后台线程按 ImageView 的大小解码本地图片，放入内存缓存后显示。
 * 任务按 Type 的顺序取出；ImageView 被复用时只显示它最后一次请求的图片。
 */
public class ImageLoader {

    /**
     * 任务顺序：FIFO 先请求先加载，LIFO 后请求先加载（滑动时先显示眼前的图）
     */
    public enum Type {
        FIFO, LIFO
    }

    /**
     * Target width and height in pixels, used when the view has no size yet (0 before layout).
     */
    private static final int DEFAULT_SIZE = 200;

    /**
     * Created lazily and only inside the synchronized getInstance.
     */
    private static ImageLoader instance;

    /**
     * Budget is counted in bytes through sizeOf; least recently used bitmaps are evicted once the
     * total passes the limit.
     */
    private final LruCache<String, Bitmap> cache;
    private final ExecutorService executor;
    /**
     * Shared by the calling thread and every pool thread, so each access is synchronized on this
     * list.
     */
    private final LinkedList<Runnable> tasks = new LinkedList<Runnable>();
    private final Type type;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threadCount, Type type) {
        // A null type falls back to LIFO.
        this.type = type == null ? Type.LIFO : type;
        // One eighth of the maximum heap, capped to fit LruCache's int size; with a 256 MB heap
        // the cache holds 32 MB of bitmaps.
        int cacheSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        cache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Byte size of the pixel data; for example, a 200x200 ARGB_8888 bitmap has
                // 800-byte rows, giving 160000.
                return value.getRowBytes() * value.getHeight();
            }
        };
        // At least one thread, because newFixedThreadPool rejects counts below 1.
        executor = Executors.newFixedThreadPool(Math.max(1, threadCount));
    }

    /**
     * 第一次调用时按参数创建，之后返回同一个实例
     */
    public static synchronized ImageLoader getInstance(int threadCount, Type type) {
        // Only the first call's threadCount and type take effect.
        if (instance == null) {
            instance = new ImageLoader(threadCount, type);
        }
        return instance;
    }

    public void loadImage(final String path, final ImageView imageView) {
        if (path == null || imageView == null) {
            return;
        }
        // The tag records the latest request, so a result for an earlier path can be dropped after
        // the view is reused.
        imageView.setTag(path);
        Bitmap cached = cache.get(path);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        // Clears the view so that a reused view does not keep showing its previous picture while
        // the new one loads.
        imageView.setImageDrawable(null);
        // Width 0 before layout becomes 200, and height is handled the same way.
        final int width = imageView.getWidth() > 0 ? imageView.getWidth() : DEFAULT_SIZE;
        final int height = imageView.getHeight() > 0 ? imageView.getHeight() : DEFAULT_SIZE;
        addTask(new Runnable() {
            @Override
            public void run() {
                // Checks the cache again because a task for the same path may have finished while
                // this one waited in the deque.
                Bitmap bitmap = cache.get(path);
                if (bitmap == null) {
                    bitmap = decode(path, width, height);
                    if (bitmap != null) {
                        cache.put(path, bitmap);
                    }
                }
                final Bitmap result = bitmap;
                // The ImageView is touched only on the main thread.
                uiHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A stale or failed result is not shown, but a stale bitmap still stays in
                        // the cache for the next request.
                        if (result != null && path.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private void addTask(Runnable task) {
        synchronized (tasks) {
            tasks.add(task);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Runnable next;
                synchronized (tasks) {
                    // The job that runs may pick up a different task than the one it was submitted
                    // with; under LIFO the newest request goes first.
                    next = type == Type.FIFO ? tasks.pollFirst() : tasks.pollLast();
                }
                if (next != null) {
                    next.run();
                }
            }
        });
    }

    private static Bitmap decode(String path, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only decoding fills outWidth and outHeight without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // The sample doubles while both halved dimensions still reach the target. A 4000x3000 file
        // for 200x200: 2, 4, 8 pass, then 4000/16=250 but 3000/16=187 fails, so 8 gives about
        // 500x375, never below the target.
        while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        // BitmapFactory returns null when the file cannot be decoded; loadImage then caches
        // nothing.
        return BitmapFactory.decodeFile(path, options);
    }
}
