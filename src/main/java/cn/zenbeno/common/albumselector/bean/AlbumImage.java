package cn.zenbeno.common.albumselector.bean;

/**
 * One image of an album folder.
 */
public class AlbumImage {
}
