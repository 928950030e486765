/*
 * Plain data holder for an album folder: name, path, cover image and image list.
 */
package cn.zenbeno.common.albumselector.bean;

import java.util.List;

public class AlbumFolder {

    public String name;
    public String path;
    public AlbumImage cover;
    public List<AlbumImage> images;

    /**
     * @param o 只要文件夹的路径相同，就表示同一个
     */
    @Override
    public boolean equals(Object o) {
        try {
            // A null argument or a null path falls back to identity. A non-folder argument causes
            // a ClassCastException, which is caught, and then also falls back to identity.
            if (o == null || this.path == null) return super.equals(o);
            AlbumFolder other = (AlbumFolder) o;
            return this.path.equalsIgnoreCase(other.path);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }
}
