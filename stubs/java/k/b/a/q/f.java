package k.b.a.q;

/** Stands for Glide's RequestOptions (the real one is held in field o). */
public class f extends a {
}
