/*
 * Carries the media selection screen's options as a Serializable value built through
 * MediaSelectConfigBuilder: selection limits, grid layout, icons, sorting, cropping and output
 * settings. The builder starts from the same defaults as the config, and each setter stores its
 * argument unchanged and returns the builder. build copies the builder's fields into a fresh
 * config. Several fields have no setter and reach the config only through the builder's public
 * fields. MediaGridAdapter reads the result to decide whether a camera cell appears, which check
 * icons to draw and which files are too large.
 */
package app.media.config;

import java.io.Serializable;

import d.n.g.b.b.mediatype.MediaType;
import app.media.util.FileUtils;

/**
 * 媒体选择配置类
 */
public class MediaSelectConfig implements Serializable {

    // 基本配置选项
    public boolean singleSelect = false;    // 是否为单选模式
    /**
     * maxCount and minCount are independent values; neither setter compares one with the other.
     */
    public int maxCount = 9;                // 最大选择数量
    public int minCount = 0;                // 最小必选数量
    public boolean compressEnabled = false; // 是否启用压缩
    public boolean forceRotate = false;     // 是否强制旋转


    /**
     * Defaults to false, unlike ImagePickerConfig.showPreview, which defaults to true.
     */
    public boolean showPreview;            // 是否显示预览
    /**
     * These four sizes mirror ImagePickerConfig's min and max defaults (1 and 500) and have no
     * builder setters.
     */
    public int thumbnailWidth = 1;          // 缩略图最小宽度
    public int thumbnailHeight = 1;         // 缩略图最小高度
    public int previewWidth = 500;          // 预览图最大宽度
    public int previewHeight = 500;         // 预览图最大高度
    public int columnCount = 3;            // 显示列数
    public MediaType mediaType = MediaType.PHOTO; // 媒体文件类型
    public int requestCode = 0;            // 请求码
    public boolean gifEnabled = true;      // 是否启用GIF
    public boolean videoEnabled = true;      // 是否启用视频

    /**
     * Compared directly against MediaItem.size by MediaGridAdapter. A value of 0 turns the check
     * off, so an item is rejected only when the limit is non-zero and its size is strictly
     * greater.
     */
    public int maxFileSize;

    public int displayMode;

    /**
     * 0 means unset: MediaGridAdapter then falls back to its built-in checked icon. uncheckedIcon
     * works the same way.
     */
    public int checkedIcon;

    public int uncheckedIcon;
    /**
     * The grid adds its camera cell only when this is true and singleSelect is false.
     */
    public boolean showCamera;
    public String title;
    public int gridSpacing;
    /**
     * 0 leaves the camera cell's layout image in place instead of replacing it.
     */
    public int cameraIcon;

    public int thumbnailSize;
    public int sortOrder;
    public String sortField;

    public int imageFormat;

    public int orientation;

    public String outputDir;

    public String fileNamePrefix;

    public int cropRatioX;
    public int cropShape;

    public int outputHeight;

    public int outputWidth;









    /**
     * 媒体选择配置构建器
     */
    public static class MediaSelectConfigBuilder {
        /**
         * Builder fields repeat the config's defaults one for one, so an untouched builder builds
         * a config matching a freshly constructed one.
         */
        public int maxFileSize;
        public boolean singleSelect = false;    // 是否为单选模式
        public int maxCount = 9;                // 最大选择数量
        public int minCount = 0;                // 最小必选数量
        public boolean compressEnabled = false; // 是否启用压缩
        public boolean forceRotate = false;     // 是否强制旋转
        /**
         * showCamera, cameraIcon, forceRotate, videoEnabled, showPreview, the thumbnail and
         * preview sizes, outputHeight, cropShape and cropRatioX have no setter. They reach build
         * only if these public fields are written directly; otherwise build copies the defaults.
         */
        public boolean showCamera;
        public int gridSpacing;

        public int thumbnailWidth = 1;
        public int thumbnailHeight = 1;
        public int previewWidth = 500;
        public int previewHeight = 500;
        public int columnCount = 3;
        public MediaType mediaType = MediaType.PHOTO;
        public int requestCode = 0;
        public boolean gifEnabled = true;
        public boolean videoEnabled = true;




        public int thumbnailSize;
        public String title;
        public boolean showPreview;

        public int cameraIcon;
        public int checkedIcon;
        public int uncheckedIcon;

        public int displayMode;

        public int sortOrder;
        public String sortField;

        public int imageFormat;

        public int orientation;

        public String outputDir;

        public String fileNamePrefix;

        public int cropShape;

        public int cropRatioX;

        public int outputWidth;

        public int outputHeight;


        /**
         * 设置单选或多选
         * @param enable
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setSingleSelect(boolean enable) {
            this.singleSelect = enable;
            return this;
        }

        /**
         * 设置最大选择数
         * @param maxNum
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setMaxCount(int maxNum) {
            this.maxCount = maxNum;
            return this;
        }

        /**
         * 设置最小必选数
         * @param minNum
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setMinCount(int minNum) {
            this.minCount = minNum;
            return this;
        }

        /**
         * 设置是否启用压缩
         * @param enable
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setCompress(boolean enable) {
            this.compressEnabled = enable;
            return this;
        }

        /**
         * 设置是否需要 GIF
         *
         * @param enable
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setGifEnabled(boolean enable) {
            this.gifEnabled = enable;
            return this;
        }

        /**
         * 设置展示列数
         *
         * @param columns 列数
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setColumnCount(int columns) {
            this.columnCount = columns;
            return this;
        }

        /**
         * 设置请求码
         *
         * @param code 请求码
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setRequestCode(int code) {
            this.requestCode = code;
            return this;
        }

        /**
         * 设置媒体类型
         *
         * @param type 媒体类型
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setMediaType(MediaType type) {
            this.mediaType = type;
            return this;
        }

        /**
         * 设置文件输出前缀
         *
         * @param prefix 输出前缀
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setFileNamePrefix(String prefix) {
            this.fileNamePrefix = prefix;
            // The prefix is passed to FileUtils.ensureDirectory as soon as this setter runs, not
            // at build. setOutputDir, by contrast, only stores its argument.
            FileUtils.ensureDirectory(prefix);
            return this;
        }

        /**
         * 设置缩略图的尺寸
         *
         * @param size 尺寸
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setThumbnailSize(int size) {
            this.thumbnailSize = size;
            return this;
        }

        /**
         * 设置标题
         *
         * @param title 标题
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * 设置选中图标
         *
         * @param icon 图标
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setCheckedIcon(int icon) {
            this.checkedIcon = icon;
            return this;
        }

        /**
         * 设置未选中图标
         *
         * @param icon 图标
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setUncheckedIcon(int icon) {
            this.uncheckedIcon = icon;
            return this;
        }

        /**
         * 设置裁剪输出宽度
         *
         * @param width 输出宽度
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setOutputWidth(int width) {
            // Only the width has a setter; outputHeight keeps 0 unless the builder field is
            // written directly.
            this.outputWidth = width;
            return this;
        }

        /**
         * 设置文件大小
         *
         * @param maxSize 最大文件大小
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setMaxFileSize(int maxSize) {
            // Uses the same unit as MediaItem.size, since the two are compared directly. For
            // example, a limit of 1000 rejects an item of size 1001 but accepts one of size 1000.
            this.maxFileSize = maxSize;
            return this;
        }

        /**
         * 设置显示模式
         *
         * @param mode 显示模式
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setDisplayMode(int mode) {
            this.displayMode = mode;
            return this;
        }

        /**
         * 设置排序方式
         *
         * @param order 排序方式
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setSortOrder(int order) {
            this.sortOrder = order;
            return this;
        }

        /**
         * 设置排序字段
         *
         * @param field 排序字段
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setSortField(String field) {
            this.sortField = field;
            return this;
        }

        /**
         * 设置裁剪图像格式
         *
         * @param format 图像格式
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setImageFormat(int format) {
            this.imageFormat = format;
            return this;
        }

        /**
         * 设置方向
         *
         * @param orientation 方向
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        /**
         * 设置输出目录
         *
         * @param directory 输出目录
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setOutputDir(String directory) {
            this.outputDir = directory;
            return this;
        }

        /**
         * 设置每项之间的间距
         *
         * @param spacing 间距
         * @return 当前配置
         */
        public MediaSelectConfigBuilder setGridSpacing(int spacing) {
            this.gridSpacing = spacing;
            return this;
        }

        /**
         * Creates a new config on every call, so one builder can produce several independent
         * configs, and the builder itself is left unchanged.
         */
        public MediaSelectConfig build() {
            MediaSelectConfig config = new MediaSelectConfig();
            // Every config field is copied in this list. A new field must be added to the config,
            // the builder and this list, or it silently keeps the config's own default.
            config.maxFileSize = this.maxFileSize;
            config.showPreview = this.showPreview;
            config.singleSelect = this.singleSelect;
            config.maxCount = this.maxCount;
            config.minCount = this.minCount;
            config.showCamera = this.showCamera;
            config.cameraIcon = this.cameraIcon;
            config.checkedIcon = this.checkedIcon;
            config.uncheckedIcon = this.uncheckedIcon;
            config.gridSpacing = this.gridSpacing;
            config.compressEnabled = this.compressEnabled;
            config.forceRotate = this.forceRotate;
            config.sortOrder = this.sortOrder;
            config.sortField = this.sortField;
            config.displayMode = this.displayMode;
            config.orientation = this.orientation;
            config.outputDir = this.outputDir;
            config.imageFormat = this.imageFormat;
            config.outputWidth = this.outputWidth;
            config.outputHeight = this.outputHeight;
            config.cropShape = this.cropShape;
            config.cropRatioX = this.cropRatioX;
            config.fileNamePrefix = this.fileNamePrefix;
            config.thumbnailWidth = this.thumbnailWidth;
            config.thumbnailHeight = this.thumbnailHeight;
            config.previewWidth = this.previewWidth;
            config.previewHeight = this.previewHeight;
            config.columnCount = this.columnCount;
            config.mediaType = this.mediaType;
            config.thumbnailSize = this.thumbnailSize;
            config.title = this.title;
            config.requestCode = this.requestCode;
            config.gifEnabled = this.gifEnabled;
            config.videoEnabled = this.videoEnabled;
            return config;
        }


    }
}
