/*
 * Holds image-picking options as a Serializable value: enabled flag, save path, size bounds, media
 * type, compression and preview. A fluent builder fills them, and its fields start from the same
 * defaults as the config. Each setter stores its argument and returns the builder. build copies
 * every field into a new config, so later builder changes leave configs already built alone.
 */
package app.media.config;

import java.io.Serializable;

import d.n.g.b.b.mediatype.MediaType;
import app.media.util.FileUtils;

/**
 * 图片选择配置类
 */
public class ImagePickerConfig implements Serializable {
    public boolean enabled;            // 是否开启图片选择
    public String path;                // 图片选择路径
    public int minWidth = 1;           // 最小宽度
    public int minHeight = 1;          // 最小高度
    public int maxWidth = 500;         // 最大宽度
    public int maxHeight = 500;        // 最大高度
    /**
     * Defaults to MediaType.ALL, whereas MediaSelectConfig defaults to PHOTO.
     */
    public MediaType mediaType = MediaType.ALL;
    public boolean compress = false;   // 是否压缩
    public int quality = 10;           // 压缩质量
    public boolean showPreview = true; // 是否预览

    /**
     * 图片选择配置构建器
     */
    public static class ImagePickerConfigBuilder {
        public boolean enabled;
        public String path;
        public int minWidth = 1;
        public int minHeight = 1;
        public int maxWidth = 500;
        public int maxHeight = 500;
        public MediaType mediaType = MediaType.ALL;
        public boolean compress = false;
        public int quality = 10;
        public boolean showPreview = true;

        /**
         * 设置输出尺寸范围
         * @param width1 最小宽度
         * @param height1 最小高度
         * @param width2 最大宽度
         * @param height2 最大高度
         * @return 当前配置
         */
        public ImagePickerConfigBuilder setSizeRange(int width1, int height1, int width2, int height2) {
            // Values are stored as given, with no ordering check. For example, setSizeRange(100,
            // 100, 800, 600) yields minWidth 100, minHeight 100, maxWidth 800 and maxHeight 600.
            this.minWidth = width1;
            this.minHeight = height1;
            this.maxWidth = width2;
            this.maxHeight = height2;
            return this;
        }

        /**
         * 设置保存路径前缀
         *
         * @param path String
         * @return 当前配置
         */
        public ImagePickerConfigBuilder setPath(String path) {
            this.path = path;
            // The path goes to FileUtils.ensureDirectory when this setter runs, not when build
            // runs, and exactly as passed.
            FileUtils.ensureDirectory(path);
            return this;
        }

        /**
         * 设置媒体类型
         *
         * @param type MediaType
         * @return 当前配置
         */
        public ImagePickerConfigBuilder setMediaType(MediaType type) {
            this.mediaType = type;
            return this;
        }

        /**
         * 设置是否启用
         *
         * @param enabled boolean
         * @return 当前配置
         */
        public ImagePickerConfigBuilder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * 构建并返回对象
         *
         * @return ImagePickerConfig
         */
        public ImagePickerConfig build() {
            ImagePickerConfig config = new ImagePickerConfig();
            config.enabled = this.enabled;
            config.path = this.path;
            config.minWidth = this.minWidth;
            config.minHeight = this.minHeight;
            config.maxWidth = this.maxWidth;
            config.maxHeight = this.maxHeight;
            config.mediaType = this.mediaType;
            // compress, quality and showPreview have no builder setters. They carry the builder's
            // defaults (false, 10, true) unless its public fields were written directly.
            config.compress = this.compress;
            config.quality = this.quality;
            config.showPreview = this.showPreview;
            return config;
        }
    }
}
