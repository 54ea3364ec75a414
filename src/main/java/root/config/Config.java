package root.config;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import root.module.Module;
import root.module.ModuleManager;
import root.module.impl.render.ClickGUI;
import root.module.setting.BooleanSetting;
import root.module.setting.DoubleSetting;
import root.module.setting.ModeSetting;
import root.module.setting.NumberSetting;
import root.module.setting.Setting;
import root.utils.mapper.Entity;

public class Config {
    private final String name;
    private final File file;

    public Config(String name) {
        this.name = name;
        this.file = new File(getConfigDir(), name + ".cfg");
    }

    public static File getConfigDir() {
        File dir = new File("C:\\Eternal\\Configs");

        if (!dir.exists()) {
            dir.mkdirs();
        }

        return dir;
    }

    public void save() {
        try {
            File dir = getConfigDir();

            if (!dir.exists()) {
                dir.mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }

            ClickGUI gui = ClickGUI.getInstance();

            try (BufferedWriter writer = new BufferedWriter(new FileWriter(file))) {

                for (Module module : ModuleManager.listAllModules()) {
                    writer.write(module.getName() + ":toggled:" + module.isToggled());
                    writer.newLine();
                    writer.write(module.getName() + ":keybind:" + module.key);
                    writer.newLine();

                    for (Setting setting : module.settings) {
                        String val = null;

                        if (setting instanceof BooleanSetting) val = String.valueOf(((BooleanSetting) setting).isToggled());
                        else if (setting instanceof ModeSetting) val = ((ModeSetting) setting).getValue();
                        else if (setting instanceof NumberSetting) val = String.valueOf(((NumberSetting) setting).getValue());
                        else if (setting instanceof DoubleSetting) val = String.valueOf(((DoubleSetting) setting).getValue());

                        if (val != null) {
                            writer.write(module.getName() + ":" + setting.getName() + ":" + val);
                            writer.newLine();
                        }
                    }
                }

                writer.write("ClickGUI:x:" + (int) ClickGUI.x);
                writer.newLine();
                writer.write("ClickGUI:y:" + (int) ClickGUI.y);
                writer.newLine();
                writer.write("ClickGUI:width:" + (gui != null ? gui.getGuiWidth() : 450));
                writer.newLine();
                writer.write("ClickGUI:height:" + (gui != null ? gui.getGuiHeight() : 320));
                writer.newLine();
                writer.write("ClickGUI:theme:" + ClickGUI.clientColor);
                writer.newLine();
            }

            Entity.addChatMessage("[Neptune] Config '" + name + "' saved!");
        } catch (Exception e) {
            e.printStackTrace();
            Entity.addChatMessage("Error saving config!");
        }
    }

    public void load() {
        if (!file.exists()) return;

        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;

            while ((line = reader.readLine()) != null) {
                String[] p = line.split(":", 3);
                if (p.length < 3) continue;

                if ("ClickGUI".equalsIgnoreCase(p[0])) {
                    ClickGUI gui = ClickGUI.getInstance();

                    if ("x".equalsIgnoreCase(p[1])) ClickGUI.x = Float.parseFloat(p[2]);
                    if ("y".equalsIgnoreCase(p[1])) ClickGUI.y = Float.parseFloat(p[2]);
                    if ("width".equalsIgnoreCase(p[1]) && gui != null) gui.setGuiWidth(Integer.parseInt(p[2]));
                    if ("height".equalsIgnoreCase(p[1]) && gui != null) gui.setGuiHeight(Integer.parseInt(p[2]));
                    if ("theme".equalsIgnoreCase(p[1])) ClickGUI.clientColor = Integer.parseInt(p[2]);

                    continue;
                }

                Module m = ModuleManager.getModule(p[0]);
                if (m == null) continue;

                if ("toggled".equalsIgnoreCase(p[1])) {
                    boolean shouldBeToggled = Boolean.parseBoolean(p[2]);
                    if (shouldBeToggled != m.isToggled()) m.toggle();
                } else if ("keybind".equalsIgnoreCase(p[1])) {
                    m.key = Integer.parseInt(p[2]);
                } else {
                    for (Setting s : m.settings) {
                        if (!s.getName().equalsIgnoreCase(p[1])) continue;

                        if (s instanceof BooleanSetting) ((BooleanSetting) s).setToggled(Boolean.parseBoolean(p[2]));
                        else if (s instanceof ModeSetting) ((ModeSetting) s).setMode(p[2]);
                        else if (s instanceof NumberSetting) ((NumberSetting) s).setNumber(Float.parseFloat(p[2]));
                        else if (s instanceof DoubleSetting) ((DoubleSetting) s).setValue(Double.parseDouble(p[2]));

                        break;
                    }
                }
            }

            Entity.addChatMessage("[Neptune] Config '" + name + "' loaded!");
        } catch (Exception e) {
            e.printStackTrace();
            Entity.addChatMessage("Error loading config!");
        }
    }

    public void delete() {
        if (file.exists()) file.delete();
    }

    public boolean exists() {
        return file.exists();
    }

    public String getName() {
        return name;
    }

    public static List<Config> getAllConfigs() {
        List<Config> configs = new ArrayList<>();
        File dir = getConfigDir();

        if (dir.exists()) {
            File[] files = dir.listFiles((d, n) -> n.endsWith(".cfg"));

            if (files != null) {
                for (File f : files) {
                    configs.add(new Config(f.getName().replace(".cfg", "")));
                }
            }
        }

        return configs;
    }
}
