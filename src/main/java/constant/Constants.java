package constant;

public class Constants {
    public static final String TOKEN = MmkvKeys.TOKEN;
    public static final String SHAKE = "shake";
}
