// Stand-in for the ffmpeg runner library's callbacks: a() on success, b() on failure, c() at the end.
package a.a.a;

public interface e {
    void a();

    void b();

    void c();
}
