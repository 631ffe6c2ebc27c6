// Looks up a resource id at run time by type and name through the game's R class.
// Run after the build: java -cp target/classes examples/ResourceId.java string app_name
public class ResourceId {
    public static void main(String[] args) throws Exception {
        String type = args[0];
        String name = args[1];
        int id = Class.forName("com.teltadex.dodgem.R$" + type).getField(name).getInt(null);
        System.out.printf("%s/%s=0x%08x%n", type, name, id);
    }
}
