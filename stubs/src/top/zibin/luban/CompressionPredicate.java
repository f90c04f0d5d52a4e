// Stand-in for Luban (top.zibin:Luban), which the registry does not serve.
package top.zibin.luban;

/** Whether the file at path should be compressed (false: it is passed on as it is). */
public interface CompressionPredicate {
    boolean apply(String path);
}
