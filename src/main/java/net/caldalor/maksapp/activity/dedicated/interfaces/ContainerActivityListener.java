package net.caldalor.maksapp.activity.dedicated.interfaces;

/**
 * Container Activity ve alt sınıflar burada tanımlı olmalıdır. Bu interface sadece tanımlama işine
 * yaramaktadır.
 */
public interface ContainerActivityListener {

}
