package versionx.guardpatrolling.Model;

public class Sequence extends Base {

    public Sequence(String nm, String key) {
        super(nm, key);
    }
}
