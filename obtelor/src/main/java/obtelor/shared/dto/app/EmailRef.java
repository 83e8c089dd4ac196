package obtelor.shared.dto.app;

import java.io.Serializable;

/**
 * The payload of an email feature.
 */
public class EmailRef implements Serializable {

}
